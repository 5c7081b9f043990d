/*
 * Binds PlayFragment's progress bar and web view fields to views in the inflated layout, and
 * clears them in unbind. No listeners are attached, so unbinding only sets the fields to null. A
 * missing view id or a wrong view type makes the constructor throw.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvalio.eg.R;

public class PlayFragment_ViewBinding implements Unbinder {
  private PlayFragment target;

  public PlayFragment_ViewBinding(PlayFragment target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    PlayFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebView = null;
  }
}

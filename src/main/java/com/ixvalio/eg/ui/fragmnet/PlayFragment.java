/*
 * Shows a fixed web page in a tab. The WebView's parent is padded by the status bar height so the
 * page starts below it. Links stay inside the WebView, and a chrome client drives the progress bar
 * from the load progress.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.utils.AppUtils;

/**
 * Web page tab; the progress bar follows the page load and hides when it completes.
 */
public class PlayFragment extends BaseFragment {

    private static final String URL = "http://web.app.example/file/play.html";

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_play;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((View) mWebView.getParent()).setPadding(0, AppUtils.getStatusHeight(mContext), 0, 0);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a plain WebViewClient, tapped links load in this WebView instead of an outside
        // browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                // The bar shows while progress is below 100 and hides at 100; a later load that
                // reports, say, 40 makes it visible again at 40 percent.
                mProgressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }
        });
        mWebView.loadUrl(URL);
    }
}

/*
 * Opens a page given by the caller in an in-app WebView under the given title. Back steps through
 * the page history before leaving. startAction is the entry point; it packs url and title into the
 * two extras that initView reads.
 */
package com.ixvalio.eg.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseActivity;
import com.ixvalio.eg.ui.view.NormalTitleBar;

/**
 * Shows a web page under the title bar.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.web_view)
    WebView mWebView;

    public static void startAction(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("key_url", url);
        intent.putExtra("key_title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText(getIntent().getStringExtra("key_title"));
        // JavaScript is turned on so pages that rely on scripts run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this WebView instead of an outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("key_url"));
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's history; the activity closes only when there is no page
        // left to go back to.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

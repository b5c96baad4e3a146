/*
 * Opens a page in an in-app WebView. start packs the URL and title into the intent, and
 * onViewCreated reads them back. It then shows the title, makes the back text finish the screen
 * and loads the URL with JavaScript on.
 */
package com.zaldetra.jiduscanning.ui.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.zaldetra.jiduscanning.R;
import com.zaldetra.jiduscanning.ui.base.BaseActivity;

/**
 * Shows a web page under its title. Links open inside this screen.
 */
public class WebActivity extends BaseActivity {
    /**
     * These extra keys are shared by start and onViewCreated; they must match for the values to
     * arrive.
     */
    private static final String KEY_URL = "KEY_URL";
    private static final String KEY_TITLE = "KEY_TITLE";

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void onViewCreated() {
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        // Back closes this activity only; the WebView's own page history is not stepped through.
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Loading starts after the client is set, so the first page's links already stay in this
        // view.
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}

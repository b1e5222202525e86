/*
 * Uses a WebView built in code as the whole screen, and the up arrow behaves like back.
 */
package com.sybevia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midanix.PageAdsAppCompactActivity;

/**
 * Shows the page at the "data" URL, titled with "title".
 */
public class BrowserActivity extends PageAdsAppCompactActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // A plain WebViewClient makes tapped links load inside this WebView instead of going to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("data"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes back to the screen that opened this one, not to a declared parent.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

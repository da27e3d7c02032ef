/*
 * Reads three string extras with empty defaults and sets the title on both the activity and the
 * toolbar. It then loads one of two asset pages into webView1 with JavaScript on, choosing the
 * page with UrlHelper.isNetworkAvailable.
 */
package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import helpers.UrlHelper;
import utils.ActivityHelper;

/**
 * Shows an asset page: strAssetHtml when the network is available, strAssetHtml_nointernet when it
 * is not. The toolbar shows strTitle.
 */
public class Activity_simple_webview extends AppCompatActivity {
    String title = "";
    String assetHtml = "";
    String assetHtmlNoInternet = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_board);
        Bundle extras = getIntent().getExtras();
        // Without extras, all three fields keep their empty defaults.
        if (extras != null) {
            title = extras.getString("strTitle", "");
            assetHtml = extras.getString("strAssetHtml", "");
            assetHtmlNoInternet = extras.getString("strAssetHtml_nointernet", "");
        }

        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ActivityHelper.setupActivity(this);

        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        // Checked once, at creation; the page is not swapped if connectivity changes later.
        if (UrlHelper.isNetworkAvailable(this)) {
            webView.loadUrl("file:///android_asset/" + assetHtml);
        } else {
            webView.loadUrl("file:///android_asset/" + assetHtmlNoInternet);
        }
    }
}

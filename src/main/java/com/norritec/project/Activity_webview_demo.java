/*
 * Takes the "DemoData" parcelable extra and shows its title on the activity and the toolbar. It
 * then loads its assetHtml page from the assets folder into webView1, with JavaScript enabled.
 * Only the fields written by DemoData.writeToParcel survive the trip, so section and iapData are
 * null on this copy.
 */
package com.norritec.project;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;

/**
 * The page of a bought project: the DemoData it is given ("DemoData"), its title on the toolbar and
 * its assetHtml page.
 */
public class Activity_webview_demo extends AppCompatActivity {
    DemoData demo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_board);
        // Read without a null check, so the intent must carry this extra.
        demo = getIntent().getParcelableExtra("DemoData");

        setTitle(demo.title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(demo.title);
        ActivityHelper.setupActivity(this);

        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("file:///android_asset/" + demo.assetHtml);
    }
}

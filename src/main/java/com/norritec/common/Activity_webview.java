/*
 * Reads the "Title" and "html" extras, puts the title on the activity and the toolbar, and loads
 * the asset page into webView1. JavaScript is not enabled here. The intent must carry extras,
 * because they are read without a null check.
 */
package com.norritec.common;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;

/**
 * Shows an asset page. Extras: "html", the page's path inside the asset folder, and "Title", the
 * toolbar title.
 */
public class Activity_webview extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_board);

        Bundle extras = getIntent().getExtras();
        String title = extras.getString("Title");
        String htmlPath = extras.getString("html");

        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);
        ActivityHelper.setupActivity(this);

        WebView webView = findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/" + htmlPath);
    }
}

/*
 * Shows one board's page in a WebView and offers a menu action that opens the board's store link.
 * onCreate reads the title, page path, an external-URL flag and the ArduinoBoardData from the
 * intent extras. It sets the toolbar title, then loads the page either from the app's assets or as
 * a full URL. The menu handler calls openStoreUrl, which uses the board read in onCreate.
 */
package com.norritec.act_tutorial.tutorial_arduino.board;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.Myapp;
import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;
import helpers.UrlHelper;

public class Activity_webview_board extends AppCompatActivity {
    Context context = this;
    Myapp app;
    ArduinoBoardData board;

    String title = "";
    String assetPath = "";
    boolean isExternalUrl = false;

    public void openStoreUrl() {
        // An empty link, which is the constructor's default, makes the menu action do nothing.
        if (board.getStoreUrl().length() != 0) {
            UrlHelper.openUrl(context, board.getStoreUrl());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_board);
        app = (Myapp) context.getApplicationContext();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("strTitle");
            assetPath = extras.getString("strAssetHtml");

            // getString yields null for a missing key; falling back to an empty string keeps the
            // title and the asset path concatenation from containing the text null.
            if (title == null) {
                title = "";
            }
            if (assetPath == null) {
                assetPath = "";
            }
            // A missing key gives false, which selects the asset branch below.
            isExternalUrl = extras.getBoolean("ext_url");
            board = extras.getParcelable("ArduinoBoardData");
        }

        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(title);

        ActivityHelper.setupActivity(this);

        WebView webView = findViewById(R.id.webView1);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        if (!isExternalUrl) {
            webView.loadUrl("file:///android_asset/" + assetPath);
        } else {
            webView.loadUrl(assetPath);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_webview_board, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.menu_web) {
            openStoreUrl();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

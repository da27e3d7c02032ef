/*
 * onCreate installs the toolbar, runs the shared setup, then fills in the app name and a version
 * line. The version line is formatted from the version string resource with the package's
 * versionName.
 */
package com.norritec.act_about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;

/**
 * Shows the app's name and the version read from its package.
 */
public class Activity_about_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_main);
        setTitle(R.string.about);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActivityHelper.setupActivity(this);

        ((TextView) findViewById(R.id.tv_app_name)).setText(R.string.app_name);
        // Starts empty so that, if the lookup fails, the version line is still formatted, just
        // with an empty version.
        String version = "";
        try {
            // Flags 0 ask for the basic PackageInfo only, which already carries versionName.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only logged; the screen still opens.
            Log.e("workshop", "package not found", e);
        }
        ((TextView) findViewById(R.id.tv_version)).setText(getString(R.string.version, version));
    }
}

/*
 * onCreate loads activity_plain, sets Language_reference as the activity title, installs the
 * toolbar and runs ActivityHelper's setup.
 */
package com.norritec.act_tutorial.tutorial_arduino.function;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;

/**
 * The "Language reference" entry of the Arduino tutorial. Its content is not part of the app yet,
 * so it shows only its toolbar.
 */
public class Activity_arduino_fn extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setTitle(getString(R.string.Language_reference));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Also writes the title straight onto the toolbar after it has become the action bar.
        toolbar.setTitle(R.string.Language_reference);
        ActivityHelper.setupActivity(this);
    }
}

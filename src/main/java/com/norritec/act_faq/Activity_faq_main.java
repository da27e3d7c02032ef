/*
 * onCreate sets the activity_plain layout and the FAQ title, installs the toolbar as the action
 * bar, then runs the shared setup from ActivityHelper.
 */
package com.norritec.act_faq;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import utils.ActivityHelper;

/**
 * Plain screen with its toolbar and title: its content is not in the project yet.
 */
public class Activity_faq_main extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        setTitle(R.string.FAQ);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActivityHelper.setupActivity(this);
    }
}

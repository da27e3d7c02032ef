/*
 * Builds a fixed list of ArduinoItem rows, shows them in the lv list through ArduinoItemAdapter,
 * and starts the activity of the row that is tapped. loadItems must fill items before the adapter
 * is created over it. The order of items sets both what the list shows and which screen a tap
 * opens, because openItem uses the clicked position as its index.
 */
package com.norritec.act_tutorial.tutorial_main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.langc.Activity_langc_main;
import com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_main;
import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;

import tutoriallist.ArduinoItem;
import tutoriallist.ArduinoItemAdapter;
import utils.ActivityHelper;

/**
 * Lists the tutorials, Arduino and Language C, and opens the one tapped.
 */
public class Activity_tutorial_main extends AppCompatActivity {
    ListView listView;
    ArduinoItemAdapter adapter;
    /**
     * The activity itself, kept as a field and used when building the adapter and the launch
     * intents.
     */
    Context context = this;
    /**
     * Filled once, in onCreate; another call to loadItems would append duplicate rows.
     */
    ArrayList<ArduinoItem> items = new ArrayList<>();

    /**
     * The order of the adds sets the row order, and openItem uses the row position as the index.
     */
    void loadItems() {
        items.add(new ArduinoItem(R.drawable.pinout_arduino_uno_128, getString(R.string.Arduino_tutorial), Activity_arduino_main.class));
        items.add(new ArduinoItem(R.drawable.icon_c_basic, "Language C", Activity_langc_main.class));
    }

    /**
     * n must be a valid row position. Example: tapping row 1 starts Activity_langc_main, and row 0
     * starts Activity_arduino_main.
     */
    public void openItem(int n) {
        ArduinoItem item = items.get(n);
        startActivity(new Intent(context, item.activityClass));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_main);
        setTitle(R.string.TUTORIAL);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActivityHelper.setupActivity(this);

        listView = findViewById(R.id.lv);
        // Must come before the adapter is built, so that the list is not empty when it is first
        // drawn.
        loadItems();
        adapter = new ArduinoItemAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openItem(position);
            }
        });
    }
}

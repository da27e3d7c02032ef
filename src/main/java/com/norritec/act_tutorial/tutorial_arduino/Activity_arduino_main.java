/*
 * Shows the top-level tutorial menu as a list and opens the chosen entry. onCreate sets up the
 * toolbar and finds the list view. It fills items with two ArduinoItem entries, each carrying an
 * icon, a string-resource title and a target activity class, then attaches an ArduinoItemAdapter.
 * A tap passes the row position to openItem, which either starts the item's own activity or shows
 * its page in Activity_webview, depending on the item's launchesActivity flag.
 */
package com.norritec.act_tutorial.tutorial_arduino;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_arduino.board.Activity_arduino_board;
import com.norritec.act_tutorial.tutorial_arduino.function.Activity_arduino_fn;
import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_webview;

import java.util.ArrayList;

import tutoriallist.ArduinoItem;
import tutoriallist.ArduinoItemAdapter;
import utils.ActivityHelper;

public class Activity_arduino_main extends AppCompatActivity {
    // widget
    ListView listView;
    ArduinoItemAdapter adapter;

    // others
    Context context = this;
    ArrayList<ArduinoItem> items = new ArrayList<>();

    void loadItems() {
        // The order of the adds fixes the row order: position 0 is the board list and position 1
        // is the language reference.
        items.add(new ArduinoItem(R.drawable.pinout_arduino_uno_128, getString(R.string.Arduino_Board), Activity_arduino_board.class));
        items.add(new ArduinoItem(R.drawable.icon_function128, getString(R.string.Language_reference), Activity_arduino_fn.class));
    }

    /** Find the list view
     */
    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /** open the item's activity, or its page in a webview
     * @param n position of the item
     */
    public void openItem(int n) {
        Bundle bundle = new Bundle();
        ArduinoItem item = items.get(n);
        if (item.launchesActivity) {
            // The bundle is still empty on this branch, so the target activity gets no extras.
            startActivity(new Intent(context, item.activityClass).putExtras(bundle));
        } else {
            // Only this branch fills the bundle, under the keys "html" and "Title".
            bundle.putString("html", item.htmlPath);
            bundle.putString("Title", item.title);
            startActivity(new Intent(context, Activity_webview.class).putExtras(bundle));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arduino_main);
        setTitle(getString(R.string.Arduino_tutorial));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.Arduino_tutorial);

        ActivityHelper.setupActivity(this);
        initListView();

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

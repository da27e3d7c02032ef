/*
 * onCreate reads the extras and sets RESULT_CANCELED as the default result. It then binds a plain
 * ArrayAdapter to names and opens the start folder. openFolder refills names and files in step, so
 * one row position indexes both lists. openItem either opens the tapped folder in place or returns
 * the tapped file's path and finishes. Rows list only the current folder's children.
 */
package com.norritec.fm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import utils.ActivityHelper;

/**
 * File picker. Reads TITLE, FILTER ("*.*" any file, "*.ext" that extension) and DEF_FILE_OR_PATH
 * (the folder to open; a file opens its folder). A tapped folder opens, a tapped file returns
 * RESULT_OK with FILENAME set to its full path. Back returns RESULT_CANCELED.
 */
public class fileManager_activity extends AppCompatActivity {
    /**
     * The activity itself, used when building the adapter.
     */
    Context context = this;
    ListView listView;
    /**
     * Bound to names, so openFolder only has to refill the list and call notifyDataSetChanged.
     */
    ArrayAdapter<String> adapter;
    /**
     * names holds the rows as shown (folders end in "/"), files the same entries in the same order.
     */
    ArrayList<String> names = new ArrayList<>();
    ArrayList<File> files = new ArrayList<>();
    /**
     * Replaced in onCreate by the FILTER extra.
     */
    String filter = "*.*";

    /**
     * Lists the folders of folder, then its files that pass the filter, each group sorted by name.
     */
    public void openFolder(File folder) {
        // Both lists are cleared together so that the positions in names keep matching the entries
        // in files.
        names.clear();
        files.clear();
        File[] list = folder.listFiles();
        // listFiles returns null when the path is not a readable folder; the empty array then
        // gives an empty list instead of an exception.
        if (list == null) list = new File[0];
        // File sorts lexicographically by path; inside one folder, that orders the entries by
        // name.
        Arrays.sort(list);
        for (File f : list) {
            if (f.isDirectory()) {
                names.add(f.getName() + "/");
                files.add(f);
            }
        }
        // A second pass over the same sorted array, so files follow all folders and stay in name
        // order.
        for (File f : list) {
            if (f.isFile() && matches(f.getName())) {
                names.add(f.getName());
                files.add(f);
            }
        }
        adapter.notifyDataSetChanged();
    }

    boolean matches(String name) {
        if (filter.equals("*.*")) return true;
        // substring(1) drops the "*" and keeps the dot. With "*.ino", the name must end in ".ino",
        // case ignored, so "Blink.INO" passes and "ino.txt" fails.
        return name.toLowerCase().endsWith(filter.substring(1).toLowerCase());
    }

    public void openItem(int n) {
        File f = files.get(n);
        if (f.isDirectory()) {
            openFolder(f);
        } else {
            // Returns the absolute path; the caller reads it from the FILENAME extra.
            setResult(RESULT_OK, new Intent().putExtra("FILENAME", f.getAbsolutePath()));
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_manager);
        // Set first, so leaving by back, or in any other way before a file is picked, reports a
        // cancel.
        setResult(RESULT_CANCELED);

        Bundle extras = getIntent().getExtras();
        String title = extras.getString("TITLE");
        filter = extras.getString("FILTER");
        File start = new File(extras.getString("DEF_FILE_OR_PATH"));
        // A file path opens the folder that holds it; a folder path is used as it is.
        if (start.isFile()) start = start.getParentFile();

        setTitle(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActivityHelper.setupActivity(this);

        listView = findViewById(R.id.lv);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openItem(position);
            }
        });
        // Must run after the adapter exists, because openFolder calls notifyDataSetChanged on it.
        openFolder(start);
    }
}

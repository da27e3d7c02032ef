/*
 * Shows a fixed list of C language topics and opens the page for the tapped topic. onCreate
 * inflates the layout, finds the list view and sets up the toolbar. It then fills items from three
 * parallel arrays and hands that list to a LangItemAdapter. A tap reports the row position, and
 * openItem uses it as an index into the same items list to build a Bundle with the page path and
 * title for Activity_webview. The list must be filled before the adapter is set so that rows and
 * positions line up.
 */
package com.norritec.act_tutorial.langc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_webview;

import java.util.ArrayList;

import langlist.LangItem;
import langlist.LangItemAdapter;
import utils.ActivityHelper;

public class Activity_langc_main extends AppCompatActivity {
    // widget
    ListView listView;
    LangItemAdapter adapter;

    // others
    Context context = this;
    ArrayList<LangItem> items = new ArrayList<>();

    final int indexBasic = 0;
    final int indexDataType = 1;
    final int indexOperation = 2;
    final int indexStatement = 3;
    final int indexArray = 4;
    final int indexPointer = 5;
    final int indexFunction = 6;
    final int indexDirective = 7;
    /**
     * titles, iconIds and htmlPaths are parallel arrays: entry i of each describes one topic, so
     * index 4 gives "Array", its icon and "lang_c/langc_Array.html".
     */
    String[] titles = {"Basic", "Data type", "Operation", "Statement", "Array", "Pointer", "Function", "Preprocessor directive"};
    int[] iconIds = {R.drawable.icon_c_basic, R.drawable.icon_c_datatype, R.drawable.icon_c_operation, R.drawable.icon_c_statement,
            R.drawable.icon_c_array, R.drawable.icon_c_pointer, R.drawable.icon_c_function, R.drawable.icon_c_directive
    };
    String[] htmlPaths = {
            "lang_c/langc_basic.html",
            "lang_c/langc_Data type.html",
            "lang_c/langc_Operation.html",
            "lang_c/langc_Statement.html",
            "lang_c/langc_Array.html",
            "lang_c/langc_Pointer.html",
            "lang_c/langc_Function.html",
            "lang_c/langc_directive.html"
    };

    /**
     * Build the list items from the titles, asset pages and icons
     */
    public void loadItems() {
        // The loop runs over titles.length, so the other two arrays must be at least that long or
        // indexing throws. Items are appended, so calling this twice would list every topic twice.
        for (int i = 0; i < titles.length; i++) {
            LangItem item = new LangItem(titles[i], htmlPaths[i], iconIds[i]);
            items.add(item);
        }

    }

    /**
     * Find the list view
     */
    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /**
     * open webview to see detail of an item
     *
     * @param n position of the item
     */
    public void openItem(int n) {
        // The clicked position equals the index into items because the adapter was built on this
        // same list.
        LangItem item = items.get(n);
        Bundle bundle = new Bundle();
        bundle.putString("html", item.htmlPath);
        bundle.putString("Title", item.title);
        startActivity(new Intent(context, Activity_webview.class).putExtras(bundle));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lang_c_main);
        initListView();
        setTitle("Language C");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle("Language C");

        ActivityHelper.setupActivity(this);

        loadItems();
        adapter = new LangItemAdapter(context, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openItem(position);
            }
        });

    }
}

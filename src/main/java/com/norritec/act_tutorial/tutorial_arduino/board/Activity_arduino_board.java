/*
 * Lists a fixed set of boards and opens a detail page for the tapped one. onCreate builds the
 * boards list with loadBoards, wraps it in an ArduinoBoardAdapter and routes taps to openBoard,
 * which indexes the same list by row position. openBoard passes the title and asset path under the
 * keys that Activity_webview_board reads. It also passes the whole ArduinoBoardData as a
 * Parcelable so the detail screen can reach the store link.
 */
package com.norritec.act_tutorial.tutorial_arduino.board;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;

import boardlist.ArduinoBoardAdapter;
import utils.ActivityHelper;

public class Activity_arduino_board extends AppCompatActivity {
    // widget
    ListView listView;
    ArduinoBoardAdapter adapter;

    // others
    Context context = this;
    /**
     * Filled once in onCreate; row positions in the list view are indexes into this list.
     */
    ArrayList<ArduinoBoardData> boards = new ArrayList<>();

    /**
     * Find the list view
     */
    public void initListView() {
        listView = findViewById(R.id.lv);
    }

    /**
     * The page path goes under "strAssetHtml" and "ext_url" is never set, so
     * Activity_webview_board reads false for that flag and loads the path from the app's assets.
     * For position 4, for example, arduino_board/arduino_nano.htm is loaded from the assets
     * folder.
     */
    public void openBoard(int n) {
        ArduinoBoardData board = boards.get(n);
        Bundle bundle = new Bundle();
        bundle.putString("strTitle", board.title);
        bundle.putString("strAssetHtml", board.htmlPath);
        // The store link reaches the detail screen only through this Parcelable; the title and
        // path are also sent as separate strings.
        bundle.putParcelable("ArduinoBoardData", board);

        Intent intent = new Intent(context, Activity_webview_board.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Each entry is built with the three-argument constructor, which starts the store link empty.
     * setStoreUrl then replaces the link and returns the same object, so the board can be added in
     * one expression. storeUrl is reused as a scratch variable for each board, and the add order
     * sets the row order.
     */
    void loadBoards() {
        String storeUrl;
        storeUrl = "https://store-usa.arduino.cc/products/uno-r4-minima?_gl=1*1agjwgg*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDIzNC4wLjAuMA..&selectedStore=us";
        boards.add(new ArduinoBoardData("Arduino Uno R4 Minima", R.drawable.icon_arduino_uno128, "arduino_board/arduino_uno_board_r4.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store-usa.arduino.cc/products/uno-r4-wifi?_gl=1*vcmq48*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDU4Ni4wLjAuMA..&selectedStore=us";
        boards.add(new ArduinoBoardData("Arduino Uno R4 Wifi", R.drawable.icon_arduino_uno128, "arduino_board/arduino_uno_board_r4_wifi.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store-usa.arduino.cc/products/arduino-uno-rev3?_gl=1*17wzjtv*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDYwOS4wLjAuMA..&selectedStore=us";
        boards.add(new ArduinoBoardData("Arduino Uno R3", R.drawable.icon_arduino_uno128, "arduino_board/arduino_uno_board.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store-usa.arduino.cc/products/arduino-micro?_gl=1*6st9df*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDY1Ny4wLjAuMA..&selectedStore=us";
        boards.add(new ArduinoBoardData("Arduino Micro", R.drawable.icon_arduino_mirco128, "arduino_board/arduino_micro.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store-usa.arduino.cc/products/arduino-nano?_gl=1*bphzf6*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDczMC4wLjAuMA..&selectedStore=us";
        boards.add(new ArduinoBoardData("Arduino Nano", R.drawable.icon_arduino_nano128, "arduino_board/arduino_nano.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store-usa.arduino.cc/products/arduino-mega-2560-rev3?_gl=1*103aep0*_ga*MTkwMzcwNTI2NC4xNjk3ODc3Mjc1*_ga_NEXN8H46L5*" +
                "MTY5OTMxNDIyNi42LjEuMTY5OTMxNDcxMi4wLjAuMA..&selectedStore=us";

        boards.add(new ArduinoBoardData("Arduino Mega", R.drawable.icon_arduino_mega128, "arduino_board/arduino_mega.htm").setStoreUrl(storeUrl));

        // The last two entries use shorter links; any non-empty value here enables the menu action
        // on the detail screen.
        storeUrl = "https://docs.arduino.cc/hardware/nano-r4/";
        boards.add(new ArduinoBoardData("Arduino Nano R4", R.drawable.icon_arduino_nano128, "arduino_board/arduino_nano_r4.htm").setStoreUrl(storeUrl));

        storeUrl = "https://store.arduino.cc/products/uno-q";
        boards.add(new ArduinoBoardData("Arduino Uno Q", R.drawable.icon_arduino_uno128, "arduino_board/arduino_uno_q.htm").setStoreUrl(storeUrl));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arduino_board);
        setTitle(getString(R.string.Arduino_Board));
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.Arduino_Board);
        ActivityHelper.setupActivity(this);
        initListView();


        loadBoards();
        adapter = new ArduinoBoardAdapter(context, boards);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openBoard(position);
            }
        });
    }
}

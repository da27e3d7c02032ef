/*
 * Tests the board list reached from the hub. It checks the eight board titles and the asset page
 * one board opens, whether the web menu opens a store link only when the board has one, and that
 * ArduinoBoardData keeps all four fields through a Parcel round trip.
 */
package com.norritec.act_tutorial.tutorial_arduino.board;

import static com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_mainTest.openFromHub;
import static com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_mainTest.rowTitles;
import static com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_mainTest.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_arduino_boardTest {

    static Activity_webview_board tapWeb(Activity_webview_board page) {
        // Runs posted main-thread work first, so the toolbar menu exists before menu_web is
        // triggered.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_web, 0);
        return page;
    }

    @Test
    public void listsEightBoardsAndOpensBoardPage() throws Exception {
        Activity_arduino_board list = (Activity_arduino_board) tap(openFromHub(), 0);
        assertArrayEquals(new String[]{"Arduino Uno R4 Minima", "Arduino Uno R4 Wifi", "Arduino Uno R3", "Arduino Micro",
                "Arduino Nano", "Arduino Mega", "Arduino Nano R4", "Arduino Uno Q"}, rowTitles(list));

        Activity_webview_board page = (Activity_webview_board) tap(list, 4);
        assertEquals("Arduino Nano", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        String url = shadowOf((WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl();
        assertEquals("file:///android_asset/arduino_board/arduino_nano.htm", url);
        page.getAssets().open(url.replace("file:///android_asset/", "")).close();
    }

    @Test
    public void webMenuOpensStoreUrlOnlyWhenSet() throws Exception {
        Activity_arduino_board list = (Activity_arduino_board) tap(openFromHub(), 0);
        // Row 7 is the last board, Arduino Uno Q, whose store URL the next assertions expect.
        Activity_webview_board page = tapWeb((Activity_webview_board) tap(list, 7));
        Intent view = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://store.arduino.cc/products/uno-q", view.getDataString());

        // The replacement is made with the three-argument constructor and no setStoreUrl, and the
        // tap below reads the list afresh, so the new page gets a board without a store link.
        list.boards.set(7, new ArduinoBoardData("No link", R.drawable.icon_arduino_uno128, "arduino_board/x.htm"));
        page = tapWeb((Activity_webview_board) tap(list, 7));
        // Null means the web menu started no activity when no store URL was set.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void boardSurvivesParcel() {
        Parcel parcel = Parcel.obtain();
        new ArduinoBoardData("B", 7, "b.htm").setStoreUrl("https://b").writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first field written.
        parcel.setDataPosition(0);
        ArduinoBoardData board = ArduinoBoardData.CREATOR.createFromParcel(parcel);
        // All four fields are compared in one string: title, htmlPath, imageRes and storeUrl, in
        // that order.
        assertEquals("B b.htm 7 https://b", board.title + " " + board.htmlPath + " " + board.imageRes + " " + board.storeUrl);
    }
}

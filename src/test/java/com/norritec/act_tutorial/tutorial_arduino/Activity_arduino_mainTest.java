/*
 * Tests the Arduino tutorial list and provides shared Robolectric helpers to other tests. tap
 * clicks a list row and builds the activity the click started, rowTitles reads the title of every
 * row, and openFromHub reaches this list from the hub. One test follows each row to its screen,
 * and another switches a row to a web page to check the non-activity path.
 */
package com.norritec.act_tutorial.tutorial_arduino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_arduino.board.Activity_arduino_board;
import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_webview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Activity_arduino_mainTest {

    /** Taps row n of the screen's list view and starts the screen that tap asked for. */
    public static Activity tap(Activity from, int n) throws Exception {
        ((ListView) from.findViewById(R.id.lv)).performItemClick(null, n, n);
        // Robolectric records started intents instead of launching them, and this call takes the
        // next one off that queue. If the tap started nothing, it returns null and the next line
        // throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The target class is loaded by name from the intent's component, so tap works for any
        // activity without knowing it beforehand.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Building with the same intent passes its extras on. setup runs the activity through its
        // create, start and resume stages.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String[] rowTitles(Activity activity) {
        ListView lv = activity.findViewById(R.id.lv);
        // Titles are read from the adapter, not from laid-out children, so rows off screen count
        // too.
        String[] titles = new String[lv.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            // Passing null forces a fresh row from getView for each position.
            titles[i] = ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_title)).getText().toString();
        }
        return titles;
    }

    public static Activity_arduino_main openFromHub() throws Exception {
        // Row 0 of the hub opens this list. The cast fails if the hub ever starts a different
        // activity there.
        return (Activity_arduino_main) tap(Robolectric.buildActivity(Activity_tutorial_main.class).setup().get(), 0);
    }

    @Test
    public void listsBoardAndReferenceAndOpensEach() throws Exception {
        Activity_arduino_main main = openFromHub();
        assertArrayEquals(new String[]{"Arduino Board", "Language reference"}, rowTitles(main));

        assertEquals(Activity_arduino_board.class, tap(main, 0).getClass());
        Activity reference = tap(main, 1);
        assertEquals("Language reference", ((Toolbar) reference.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void itemWithoutActivityOpensItsPage() throws Exception {
        Activity_arduino_main main = openFromHub();
        main.items.get(1).launchesActivity = false;
        main.items.get(1).htmlPath = "ref/page.htm";

        Activity page = tap(main, 1);
        assertEquals(Activity_webview.class, page.getClass());
        assertEquals("Language reference", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("file:///android_asset/ref/page.htm", shadowOf((android.webkit.WebView) page.findViewById(R.id.webView1)).getLastLoadedUrl());
    }
}

/*
 * Robolectric tests for the ads wall, reached the way the app reaches it. The home screen is
 * launched, Back opens its exit dialog, and the neutral button starts the wall, which is then
 * built from the recorded intent. The wall's row rotation and close bar are driven by real-time
 * timers that post to the main looper. So the tests sleep and then drain the looper, polling for
 * at most 20 s. The wall's controller is kept in a field so that @After can destroy it and stop
 * those timers before the next test runs. Titles and links shown on the wall are checked against
 * the items of AdCatalog(true).
 */
package com.norritec.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.norritec.arduinoworkshop.Activity_main_gridview;
import com.norritec.arduinoworkshop.R;

import adkit.AdItem;
import adsource.AdCatalog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class Activity_ads_wallTest {
    /**
     * Set only by start(). It stays null in any test that never opens the wall, and stopTimers
     * checks for that.
     */
    ActivityController<Activity_ads_wall> controller;

    /** Starts the wall as the app does: Back on the home screen, then More apps in its exit dialog. */
    Activity_ads_wall start() {
        Activity_main_gridview home = Robolectric.buildActivity(Activity_main_gridview.class).setup().get();
        // Launching the home screen can open its own dialog. Dismissing it here means the latest
        // dialog read after Back is the exit dialog.
        AlertDialog launchDialog = ShadowAlertDialog.getLatestAlertDialog();
        if (launchDialog != null) launchDialog.dismiss();
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted, so the start of the wall is recorded before it is read
        // on the next line.
        idle();
        controller = Robolectric.buildActivity(Activity_ads_wall.class, shadowOf(home).getNextStartedActivity()).setup();
        return controller.get();
    }

    /** The wall's timers run on real time and post to the main looper. */
    static void waitMs(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // Under Robolectric the sleep alone runs nothing. Draining the main looper afterwards runs
        // the timer callbacks that have become due.
        idle();
    }

    /** Polls until done holds; fails past 20 s. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Deadline in wall-clock time. With 100 ms per round, that allows about 200 polls.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            // The condition is tested before each wait, so a condition that already holds returns
            // at once. The assertion fails on the first poll after the deadline.
            assertTrue("timed out", System.currentTimeMillis() < end);
            waitMs(100);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> titles(Activity_ads_wall a) {
        List<String> titles = new ArrayList<>();
        // Row i of the list is the title view of row i, which lets tests compare screens position
        // by position.
        for (int i = 0; i < a.titleViews.length; i++) titles.add(a.titleViews[i].getText().toString());
        return titles;
    }

    @After
    public void stopTimers() {
        // Destroying the wall stops its timers, so they don't post into later tests.
        if (controller != null) controller.destroy();
    }

    @Test
    public void fillsRowsWithDistinctAdsOfTheCatalog() {
        List<String> shown = titles(start());
        List<String> catalog = new ArrayList<>();
        for (AdItem item : new AdCatalog(true).items) catalog.add(item.title);
        assertTrue(shown.size() > 1);
        // A set that is as large as the list proves that no title appears twice.
        assertEquals(shown.size(), new HashSet<>(shown).size());
        assertTrue(catalog.containsAll(shown));
    }

    @Test
    public void rowsChangeAfterTheInterval() throws InterruptedException {
        Activity_ads_wall a = start();
        List<String> before = titles(a);
        waitFor(() -> !titles(a).equals(before));
        List<String> after = titles(a);
        // Every row must change, not just the list as a whole. A title may still move to another
        // row.
        for (int i = 0; i < before.size(); i++) assertNotEquals(before.get(i), after.get(i));
    }

    @Test
    public void closeBarShowsAfterTheDelayAndClosesWithOk() throws InterruptedException {
        Activity_ads_wall a = start();
        ViewGroup closeBar = a.findViewById(R.id.ads_close_bar);
        // At 3 s the bar is still hidden, so its delay is more than 3 s.
        waitMs(3000);
        assertEquals(View.GONE, closeBar.getVisibility());
        waitFor(() -> closeBar.getVisibility() == View.VISIBLE);
        // The bar's first child is the control that closes the wall with RESULT_OK.
        closeBar.getChildAt(0).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backIsSwallowed() {
        Activity_ads_wall a = start();
        // Both down and up are sent, so the test holds whichever of the two the wall handles.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
    }

    @Test
    public void tapOnRowOpensThatAdsLink() {
        Activity_ads_wall a = start();
        // Row 1 is matched to its link by title. That depends on titles being unique, which
        // fillsRowsWithDistinctAdsOfTheCatalog checks.
        a.rowViews[1].performClick();
        Intent opened = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        String link = null;
        for (AdItem item : new AdCatalog(true).items) {
            if (item.title.equals(a.titleViews[1].getText().toString())) link = item.link;
        }
        assertEquals(link, opened.getDataString());
    }
}

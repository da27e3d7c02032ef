/*
 * Tests the What's new screen as opened from the home screen's button. It covers row order and
 * count, what a tap starts, selection mode by long press and its toolbar buttons, delete and reset
 * of hidden rows across reopening, and the two steps of the back key. Helpers build each row view
 * fresh from the adapter, so every check reads the adapter's current state.
 */
package com.norritec.act_whatsnew;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.norritec.act_tutorial.tutorial_arduino.board.Activity_arduino_board;
import com.norritec.arduinoworkshop.Activity_main_gridview;
import com.norritec.arduinoworkshop.R;
import com.norritec.project.arduino.Activity_arduino_demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_whatsnewTest {
    Intent fromHome;

    /** Opens the list as the home screen does, through its What's new button. */
    Activity_whatsnew open() {
        // The home intent is captured once per test, and later opens reuse it to build a new
        // screen, as reopening does.
        if (fromHome == null) {
            Activity_main_gridview home = Robolectric.buildActivity(Activity_main_gridview.class).setup().get();
            AlertDialog launchDialog = ShadowAlertDialog.getLatestAlertDialog();
            // Any dialog the home screen shows on launch is dismissed before the button press.
            if (launchDialog != null) launchDialog.dismiss();
            home.findViewById(R.id.ibtn_whatsnew).performClick();
            // Takes the intent the button press queued, so Activity_whatsnew is built with the
            // extras the home screen gives it.
            fromHome = shadowOf(home).getNextStartedActivity();
        }
        Activity_whatsnew a = Robolectric.buildActivity(Activity_whatsnew.class, fromHome).setup().get();
        // Lets work posted during setup finish before the list is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static ListView list(Activity_whatsnew a) {
        return a.findViewById(R.id.lv);
    }

    static View row(Activity_whatsnew a, int pos) {
        // A null convertView gives a newly bound row each call, so checkbox state and visibility
        // come from the adapter and not from a stale view.
        return list(a).getAdapter().getView(pos, null, list(a));
    }

    static String title(Activity_whatsnew a, int pos) {
        return ((TextView) row(a, pos).findViewById(R.id.tv_title)).getText().toString();
    }

    static CheckBox box(Activity_whatsnew a, int pos) {
        return row(a, pos).findViewById(R.id.cb_selected);
    }

    static void tap(Activity_whatsnew a, int pos) {
        // Goes through performItemClick, so the list's registered item click listener runs with
        // this row's view.
        list(a).performItemClick(row(a, pos), pos, pos);
    }

    static void longPress(Activity_whatsnew a, int pos) {
        // Calls the long-click listener directly with this row and position.
        list(a).getOnItemLongClickListener().onItemLongClick(list(a), row(a, pos), pos, pos);
    }

    static int toolbarVisibility(Activity_whatsnew a) {
        return a.findViewById(R.id.ll_toolbar).getVisibility();
    }

    @Test
    public void listShowsEntriesNewestFirst() {
        Activity_whatsnew a = open();
        // 55 rows, with "Arduino Uno Q" at position 0 and the project at position 54 last, which
        // is the newest-first order.
        assertEquals(55, list(a).getCount());
        assertEquals("Arduino Uno Q", title(a, 0));
        assertEquals(a.getString(R.string.prj_r_2r_doorbell), title(a, 1));
        assertEquals(a.getString(R.string.arduino_prj_automation_lora), title(a, 54));
    }

    @Test
    public void tapOpensProjectAtItsRowOrTheBoardList() {
        Activity_whatsnew a = open();
        tap(a, 1);
        Intent project = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_arduino_demo.class.getName(), project.getComponent().getClassName());
        // The project row passes its listview_id, 78 here.
        assertEquals(78, project.getIntExtra("listview_id", 0));
        tap(a, 0);
        Intent board = shadowOf(a).getNextStartedActivity();
        assertEquals(Activity_arduino_board.class.getName(), board.getComponent().getClassName());
        // The default of 0 means reading -1 proves the board row puts that extra in its intent.
        assertEquals(-1, board.getIntExtra("listview_id", 0));
    }

    @Test
    public void longPressSelectsThatRowAndShowsToolbar() {
        Activity_whatsnew a = open();
        assertEquals(View.GONE, toolbarVisibility(a));
        assertEquals(View.GONE, box(a, 2).getVisibility());
        // A long press enters selection mode and checks only the pressed row, and it starts no
        // activity.
        longPress(a, 2);
        assertEquals(View.VISIBLE, toolbarVisibility(a));
        assertEquals(View.VISIBLE, box(a, 2).getVisibility());
        assertTrue(box(a, 2).isChecked());
        assertFalse(box(a, 1).isChecked());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void tapsToggleRowsInSelectionMode() {
        Activity_whatsnew a = open();
        longPress(a, 0);
        // In selection mode a tap toggles the row's checkbox instead of opening anything. Tapping
        // row 3 twice and row 0 once leaves both unchecked.
        tap(a, 3);
        assertTrue(box(a, 3).isChecked());
        tap(a, 3);
        tap(a, 0);
        assertFalse(box(a, 3).isChecked());
        assertFalse(box(a, 0).isChecked());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void selectAllThenSelectNone() {
        Activity_whatsnew a = open();
        longPress(a, 0);
        a.findViewById(R.id.btn_select_all).performClick();
        for (int i = 0; i < 55; i++) assertTrue(box(a, i).isChecked());
        a.findViewById(R.id.btn_select_none).performClick();
        for (int i = 0; i < 55; i++) assertFalse(box(a, i).isChecked());
    }

    @Test
    public void deleteHidesOnlyTheSelectedRowsAlsoOnReopening() {
        Activity_whatsnew a = open();
        String doorbell = title(a, 1), third = title(a, 3);
        longPress(a, 1);
        tap(a, 3);
        a.findViewById(R.id.btn_delete).performClick();
        // Rows 1 and 3 were selected and deleted, so 55 becomes 53.
        assertEquals(53, list(a).getCount());

        // A newly built screen still omits both deleted titles, so the hiding outlasts the
        // activity, while the top row is unchanged.
        Activity_whatsnew reopened = open();
        assertEquals(53, list(reopened).getCount());
        assertEquals("Arduino Uno Q", title(reopened, 0));
        for (int i = 0; i < 53; i++) {
            assertNotEquals(doorbell, title(reopened, i));
            assertNotEquals(third, title(reopened, i));
        }
    }

    @Test
    public void backLeavesSelectionModeThenClosesScreen() {
        Activity_whatsnew a = open();
        longPress(a, 0);
        // The first back press leaves selection mode, hides the toolbar and checkboxes, clears the
        // checks and keeps the screen open. Only the second press finishes it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, toolbarVisibility(a));
        assertFalse(box(a, 0).isChecked());
        assertEquals(View.GONE, box(a, 0).getVisibility());
        assertFalse(a.isFinishing());
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    @Test
    public void resetShowsEveryEntryAgain() {
        Activity_whatsnew a = open();
        longPress(a, 0);
        a.findViewById(R.id.btn_delete).performClick();
        // Reset brings back every hidden row, both on this screen and on a newly opened one.
        a.findViewById(R.id.btn_reset_pref).performClick();
        assertEquals(55, list(a).getCount());
        assertEquals(55, list(open()).getCount());
    }
}

/*
 * Builds a fixed list of project entries, drops the ones whose stored flag says hidden, and shows
 * the rest through WhatsNewAdapter; a tap opens the entry's target activity with its listview_id
 * extra. onCreate must run loadItems, then removeHidden, then create the adapter, because
 * removeHidden reads stored flags for the entries loadItems just built. Selection state is the
 * selectMode field plus each item's selected flag. A long press turns selection on, the button
 * handlers change selected flags or delete rows, and the back key turns selection off before a
 * second press closes the screen. Delete writes a false flag for each removed entry, and reset
 * writes true for the whole rebuilt list.
 */
package com.norritec.act_whatsnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.act_tutorial.tutorial_arduino.board.Activity_arduino_board;
import com.norritec.arduinoworkshop.Myapp;
import com.norritec.arduinoworkshop.R;
import com.norritec.project.arduino.Activity_arduino_demo;

import adapters.WhatsNewAdapter;
import utils.ActivityHelper;

import java.util.ArrayList;

/**
 * Lists "What's new" entries. A long press enters selection mode, where taps toggle rows and the
 * toolbar buttons act on them. Hidden entries are kept out of the list by a per-entry flag in
 * preferences.
 */
public class Activity_whatsnew extends AppCompatActivity {
    final String tag = "test";
    Myapp app;
    /**
     * Set when the activity object is constructed and refers to this activity; it is used for
     * intents, the adapter and preference access.
     */
    Context context = this;
    ListView listView;
    WhatsNewAdapter adapter;
    Spinner spinner;
    /**
     * Single list that loadItems, removeHidden, delete and reset change in place; positions from
     * the ListView callbacks index straight into it, so its order must match the rows on screen.
     */
    ArrayList<WhatsNewItem> items = new ArrayList<>();
    LinearLayout toolbarLayout, debugLayout;
    /**
     * True from the first long press until exitSelectMode; it decides what a tap does, whether the
     * selection toolbar shows and which mode the adapter draws.
     */
    boolean selectMode = false;
    /**
     * Index last picked in the spinner, 0 until the spinner reports a selection.
     */
    int selectedPosition = 0;

    /**
     * Must run after setContentView, because before the layout is inflated findViewById returns
     * null and the setVisibility calls would throw. Both the toolbar and the debug layout start
     * out gone.
     */
    public void initViews() {
        listView = findViewById(R.id.lv);
        toolbarLayout = findViewById(R.id.ll_toolbar);
        toolbarLayout.setVisibility(View.GONE);
        debugLayout = findViewById(R.id.ll_debug);
        debugLayout.setVisibility(View.GONE);
        spinner = findViewById(R.id.spinner);
    }

    /**
     * Call this after every change to selectMode so the toolbar follows it.
     */
    public void updateToolbarVisibility() {
        if (selectMode) {
            toolbarLayout.setVisibility(View.VISIBLE);
        } else {
            toolbarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles a click on a row item in the ListView.
     *
     * This method is triggered when the user taps a list item. Its behavior branches based on whether
     * the app is in selection mode or not:
     *
     *  Normal Mode (`selectMode == false`):
     *    - Retrieves the selected WhatsNewItem from the list.
     *    - Opens its associated Activity (`activityClass`) and passes the item's `listViewId` as an extra.
     *
     *  Selection Mode (`selectMode == true`):
     *    - Toggles the selection state (`selected`) of the tapped item.
     *    - Notifies the adapter of the change.
     *
     */
    public void onItemClicked(int position) {
        Log.v("workshop", "listview_handler:" + position + " sel_mode=" + (selectMode ? "yes" : "no"));
        if (selectMode == false) {
            // not in selection mode, open activity

            WhatsNewItem item = items.get(position);
            // The Uno Q board entry passes -1 here; every project entry passes its own id.
            Bundle b = new Bundle();
            b.putInt("listview_id",item.listViewId);

            // Open Activity
            Intent i = new Intent(context, item.activityClass);
            i.putExtras(b);
            startActivity(i);
        } else {
            // in selection mode, select the current item
            WhatsNewItem item = items.get(position);
            // Tapping the same row twice returns it to unselected. Deselecting the last row does
            // not end selection mode; only exitSelectMode does.
            item.selected = !item.selected;
            items.set(position, item);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Handles long-click on a ListView item.
     *
     * <p>When the user long-presses an item during normal mode, a "selection
     * mode" is activated.
     * The app enters selectMode only when not already selecting. After entering selection mode:</p>
     * <ul>
     *     <li>The user may select or deselect items by tapping them.</li>
     *     <li>A selection toolbar becomes visible.</li>
     *     <li>Tapping the delete button can remove selected items.</li>
     *     <li>Pressing the device back button exits selection mode and restores normal usage.</li>
     * </ul>
     *
     */
    public void onItemLongClicked(int position) {
        Log.v("workshop", "onItemLongClick:" + position + " sel_mode=" + (selectMode ? "yes" : "no"));
        // Only the first long press switches modes; the row under the finger starts selected so
        // the user sees at once what the toolbar buttons will act on.
        if (selectMode == false) {
            selectMode = true;
            // Select the item in the current position upon entering selection mode
            WhatsNewItem item = items.get(position);
            item.selected = true;
            items.set(position, item);
            // The adapter is told the new mode before notifyDataSetChanged, so the redraw already
            // uses it.
            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();
            updateToolbarVisibility();

        } else {
            // in selection mode, select the current item
            WhatsNewItem item = items.get(position);
            item.selected = !item.selected;
            items.set(position, item);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatsnew);
        setTitle(getString(R.string.whatsnew));
        // The cast throws ClassCastException if the application object is not a Myapp.
        app = (Myapp) getApplicationContext();
        initViews();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.whatsnew);
        ActivityHelper.setupActivity(this);

        // Rebuild first, then filter by stored flags; the adapter below is created only after the
        // list holds just the visible entries.
        loadItems();
        removeHidden();

        // The third argument is false, which matches the initial selectMode.
        adapter = new WhatsNewAdapter(context, items, false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemClicked(i);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                onItemLongClicked(i);
                // Returning true consumes the long press.
                return true;
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The index is stored before onSpinnerChanged runs, so that method can read it.
                selectedPosition = i;
                onSpinnerChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * loadShown first fills each shown flag from preferences. The loop then walks backward, so
     * removing index i never shifts the entries still to be visited. Example: with five rows and
     * entries 1 and 3 hidden, index 3 is removed first and index 1 still points to the same entry.
     * hide writes false again for entries that already had false stored.
     */
    public void removeHidden() {
        WhatsNewItem.loadShown(context, items);
        for (int i = items.size()-1; i >= 0 ; i-- ) {
            WhatsNewItem item = items.get(i);
            if (item.shown == false) {
                item.hide(context);
                items.remove(i);
                Log.v("workshop", "Remove " + i);
            }
        }
    }

    public void loadItems() {
        // Clearing first means repeated calls, as from reset, do not duplicate rows. The same list
        // object is refilled, not replaced.
        items.clear();
        // Arguments are type, group, title, icon, target activity and the listview_id extra. Every
        // entry here uses type 3, so the shown flag is keyed by the title, which is unique.
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_lora), R.drawable.icon_automation_wifi128, Activity_arduino_demo.class, 28));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_ble), R.drawable.icon_automation_bt, Activity_arduino_demo.class, 30));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_bt), R.drawable.icon_automation_bt, Activity_arduino_demo.class, 29));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_24l01), R.drawable.icon_automation_wifi128, Activity_arduino_demo.class, 27));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_ask), R.drawable.icon_automation_wifi128, Activity_arduino_demo.class, 26));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_gps_project_bt), R.drawable.icon_gps128_bt, Activity_arduino_demo.class, 33));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_gps_project), R.drawable.icon_gps128, Activity_arduino_demo.class, 32));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_fm_radio), R.drawable.icon_fmradio128, Activity_arduino_demo.class, 40));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_matrix_ble), R.drawable.icon_8x8, Activity_arduino_demo.class, 55));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_matrix_bt), R.drawable.icon_8x8, Activity_arduino_demo.class, 54));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_wireless_meter_ble), R.drawable.icon_meter_bt, Activity_arduino_demo.class, 37));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_wireless_meter_bt), R.drawable.icon_meter_bt, Activity_arduino_demo.class, 36));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_wireless_meter_LoRa), R.drawable.icon_meter_wireless, Activity_arduino_demo.class, 35));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_wireless_meter_ask), R.drawable.icon_meter_wireless, Activity_arduino_demo.class, 34));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_laser_security), R.drawable.icon_laser128, Activity_arduino_demo.class, 56));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_ir_automation), R.drawable.icon_automation_wifi128, Activity_arduino_demo.class, 22));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_18b20_sms), R.drawable.icon_18b20_sms, Activity_arduino_demo.class, 44));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_18b20_ifttt), R.drawable.icon_18b20_ifttt, Activity_arduino_demo.class, 43));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_matrix4_wifi), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 49));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_matrix4_bt), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 48));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_matrix4_dht11), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 47));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_matrix4_scroll), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 46));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_arduino_matrix4_timer), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 45));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_saa1099), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 41));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_23lv512), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 31));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_am2320), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 21));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_tft_ili9341), R.drawable.icon_ledmatrix4, Activity_arduino_demo.class, 6));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_p10_wifi), R.drawable.icon_p10, Activity_arduino_demo.class, 10));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_p10_bt), R.drawable.icon_p10, Activity_arduino_demo.class, 9));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_p10), R.drawable.icon_p10, Activity_arduino_demo.class, 8));
        // Uses listview_id 41, the same id as the prj_saa1099 entry, so both rows open the same
        // target with the same extra.
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_saa1099_upd), R.drawable.icon_saa1099, Activity_arduino_demo.class, 41));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_p10_315), R.drawable.icon_p10, Activity_arduino_demo.class, 11));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_waveform_gen), R.drawable.icon_sine, Activity_arduino_demo.class, 57));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_lora_weather_netork), R.drawable.icon_lora, Activity_arduino_demo.class, 61));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_lora_2way), R.drawable.icon_lora, Activity_arduino_demo.class, 60));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_hx711_bt), R.drawable.icon_scale_bt, Activity_arduino_demo.class, 59));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_hx711), R.drawable.icon_scale, Activity_arduino_demo.class, 58));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.weather_station_using_canbus), R.drawable.icon_weather_station_canbus, Activity_arduino_demo.class, 64));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.weather_station_using_rs485), R.drawable.icon_weather_station_rs485, Activity_arduino_demo.class, 63));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_rs485), R.drawable.icon_automation_rs485, Activity_arduino_demo.class, 62));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_can_bus_two_way), R.drawable.icon_can_bus, Activity_arduino_demo.class, 66));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_canbus), R.drawable.icon_automation_can, Activity_arduino_demo.class, 65));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_led_strip), R.drawable.icon_ledstrip, Activity_arduino_demo.class, 67));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_led_strip_bt), R.drawable.icon_ledstrip, Activity_arduino_demo.class, 68));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_can_bus_meter), R.drawable.icon_multimeter_canbus, Activity_arduino_demo.class, 69));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.arduino_prj_automation_weather_canbus), R.drawable.icon_automation_weather_canbus, Activity_arduino_demo.class, 70));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_led_strip_countdown), R.drawable.icon_7seg_countdown_timer, Activity_arduino_demo.class, 72));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_led_strip_clock), R.drawable.icon_7seg_time, Activity_arduino_demo.class, 71));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_alarm_clock), R.drawable.icon_alarm_clock, Activity_arduino_demo.class, 73));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_6dig_clock_display_tm1637), R.drawable.icon_6dig_clock_display, Activity_arduino_demo.class, 77));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_6dig_clock_display), R.drawable.icon_6dig_clock_display, Activity_arduino_demo.class, 76));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_bt_led_chaser), R.drawable.icon_dev_led_x8, Activity_arduino_demo.class, 75));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_led_chaser), R.drawable.icon_dev_led_x8, Activity_arduino_demo.class, 74));
        items.add(0,new WhatsNewItem(3, 1, getString(R.string.prj_r_2r_doorbell), R.drawable.icon_prj_r2r_doorbell, Activity_arduino_demo.class, 78));

        // Arduino Board
        items.add(0, new WhatsNewItem(3, 1, "Arduino Uno Q", R.drawable.icon_arduino_uno128, Activity_arduino_board.class, -1));
    }

    /**
     * Marks every row still in the list. The View argument is not read.
     */
    public void OnBtnSelectAll_Click( View v ) {
        for (int i = 0 ; i < items.size() ; i++) {
            WhatsNewItem item = items.get(i);
            item.selected = true;
            items.set(i, item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every selected flag but leaves selectMode on, unlike exitSelectMode.
     */
    public void OnBtnSelectNone_Click( View v ) {
        for (int i = 0 ; i < items.size() ; i++) {
            WhatsNewItem item = items.get(i);
            item.selected = false;
            items.set(i, item);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds every entry, including ones removed earlier, and stores true for each entry.
     * Previously hidden entries reappear now and on later launches.
     */
    public void OnBtnResetPref_Click(View v) {
        // loadItems builds fresh objects, so entries removed by delete or removeHidden come back
        // and every selected flag is reset to false. selectMode keeps its value.
        loadItems();
        // Setting shown here only changes the objects in memory. The stored value comes from
        // saveShown, which writes true whatever shown holds.
        for (int i = items.size()-1; i >= 0 ; i-- ) {
            WhatsNewItem item = items.get(i);
            item.shown = true;
            items.set(i, item);
        }
        WhatsNewItem.saveShown(context,items);
        adapter.notifyDataSetChanged();
    }

    public void OnBtnDelete_Click(View v) {
        // The loop walks backward for the same reason as in removeHidden: a removal at i does not
        // shift the lower indices still to be checked.
        for (int i = items.size()-1; i >= 0 ; i-- ) {
            WhatsNewItem item = items.get(i);
            if (item.selected == true) {
                // Writes false for this entry only, so only it stays hidden the next time
                // removeHidden runs.
                item.hide(context);
                items.remove(i);
            }
        }
        // selectMode stays on after a delete, so the toolbar stays visible for further actions.
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-down event of back is taken here; every other key and action goes on to the
        // superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                // Returning true stops the default back handling, so the activity closes only
                // through the finish call in exitSelectMode.
                exitSelectMode();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }
    /**
     * Two-step back handling. While selecting, one press clears every selected flag, turns the
     * adapter's mode off and hides the toolbar. When not selecting, the press finishes the
     * activity. Example: after a long press, the first back returns to the plain list and the
     * second back closes the screen.
     */
    public void exitSelectMode() {
        if (selectMode) {
            selectMode = false;
            for (int i = 0 ; i < items.size() ; i++) {
                WhatsNewItem item = items.get(i);
                item.selected = false;
                items.set(i, item);
            }
            adapter.setSelectMode(selectMode);
            adapter.notifyDataSetChanged();
            updateToolbarVisibility();
        } else {
            // Reached only when selectMode is already false.
            finish();
        }
    }

    /**
     * Called after each spinner selection, with selectedPosition already updated.
     */
    public void onSpinnerChanged() {
    }
}

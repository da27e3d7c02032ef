/*
 * Robolectric tests of the Project list: its sections, its in-app purchases, the licence check and
 * the web pages it opens. Rows are addressed by a project's listviewId, which is mapped to a list
 * position through demos. BillingClient keeps purchase state in static fields, so it is cleared
 * before each test, and recordPurchase and completePurchase stand in for the store. The activity's
 * random field decides whether a tap runs the licence check, and tests swap in a Random that
 * returns a fixed value. Going offline clears the shadow's active network, which changes the pages
 * and dialogs that are chosen.
 */
package com.norritec.project.arduino;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_NEUTRAL;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.norritec.act_whatsnew.Activity_whatsnew;
import com.norritec.arduinoworkshop.Activity_main_gridview;
import com.norritec.arduinoworkshop.R;
import com.norritec.common.Activity_simple_webview;
import com.norritec.project.Activity_webview_demo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Random;

import purchase.PendingPurchases;

@RunWith(RobolectricTestRunner.class)
public class Activity_arduino_demoTest {
    /**
     * Asset URL of the ASK meter page. The preview, purchase and locale tests all expect it.
     */
    static final String METER_PAGE = "file:///android_asset/projects/arduino/pro/meter_ask/html/arduino_ask_meter.html";
    Application app = RuntimeEnvironment.getApplication();

    @Before
    public void forgetPurchases() {
        // Purchase state is static and outlives a test, so it must be cleared before each one.
        BillingClient.clearPurchases();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Project section as the app does (home grid, position 1); draws choose no licence check. */
    static Activity_arduino_demo open() {
        Activity_main_gridview home = Robolectric.buildActivity(Activity_main_gridview.class).setup().get();
        idle();
        AlertDialog launchDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissing the launch dialog means the next dialog a test reads comes from the project
        // list.
        if (launchDialog != null) launchDialog.dismiss();
        ((GridView) home.findViewById(R.id.gv)).performItemClick(null, 1, 1);
        Activity_arduino_demo a = start(Activity_arduino_demo.class, shadowOf(home).getNextStartedActivity());
        // Swapped in after setup, so only the taps the test makes use the fixed draw.
        a.random = draw(0);
        return a;
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return a;
    }

    static Random draw(final int value) {
        // nextInt returns the fixed value whatever bound is passed. The other Random methods keep
        // their normal behaviour.
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return value;
            }
        };
    }

    static int row(Activity_arduino_demo a, int listviewId) {
        // A linear search over demos. An unknown id fails the test with that id.
        for (int i = 0; i < a.demos.size(); i++) if (a.demos.get(i).listviewId == listviewId) return i;
        throw new AssertionError("no project " + listviewId);
    }

    static AlertDialog tap(Activity_arduino_demo a, int listviewId) {
        ((ListView) a.findViewById(R.id.lv)).performItemClick(null, row(a, listviewId), 0);
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static View view(Activity_arduino_demo a, int listviewId) {
        ListView lv = a.findViewById(R.id.lv);
        // Builds a new row view from the adapter, so its texts reflect the current purchase state.
        return lv.getAdapter().getView(row(a, listviewId), null, lv);
    }

    static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static String page(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    void offline() {
        // With no active network info, the activity's connectivity checks see the device as
        // offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void listShowsSectionsAndProjects() {
        Activity_arduino_demo a = open();
        ListView lv = a.findViewById(R.id.lv);
        // 79 rows, of which 14 show a section header, one per section.
        assertEquals(79, lv.getAdapter().getCount());
        int headers = 0;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (lv.getAdapter().getView(i, null, lv).findViewById(R.id.tv_section).getVisibility() == View.VISIBLE) headers++;
        }
        assertEquals(14, headers);
        View first = lv.getAdapter().getView(0, null, lv);
        assertEquals("Basic", text(first, R.id.tv_section));
        assertEquals("LED chaser", text(first, R.id.tv_title));
        assertEquals(View.GONE, first.findViewById(R.id.tv_state).getVisibility());
    }

    @Test
    public void openedFromWhatsNewScrollsToItsProject() {
        Activity_whatsnew whatsNew = Robolectric.buildActivity(Activity_whatsnew.class).setup().get();
        ((ListView) whatsNew.findViewById(R.id.lv)).performItemClick(null, 1, 1);
        Intent intent = shadowOf(whatsNew).getNextStartedActivity();
        // Row 1 of the what's-new list carries project id 78.
        assertEquals(78, intent.getIntExtra("listview_id", -1));
        Activity_arduino_demo a = start(Activity_arduino_demo.class, intent);
        // The scroll to the project is posted with a delay. Advancing the clock 25 ms runs it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        int position = shadowOf((ListView) a.findViewById(R.id.lv)).getSmoothScrolledPosition();
        assertEquals(78, a.demos.get(position).listviewId);
    }

    @Test
    public void resumeLoadsPricesAndOwnedPurchases() {
        // One owned and one pending purchase are recorded. The owned row shows "Purchased", an
        // unowned row shows its price, and the pending one is kept in PendingPurchases.
        BillingClient.recordPurchase("sku_arduino_meter_ask", Purchase.PurchaseState.PURCHASED);
        BillingClient.recordPurchase("sku_arduino_gps", Purchase.PurchaseState.PENDING);
        Activity_arduino_demo a = open();
        assertEquals("Purchased", text(view(a, 34), R.id.tv_state));
        assertEquals("$0.99", text(view(a, 32), R.id.tv_state));
        assertEquals(1, PendingPurchases.load().size());
    }

    @Test
    public void tappingAnUnpaidProjectOpensThePurchaseDialog() {
        Activity_arduino_demo a = open();
        AlertDialog dialog = tap(a, 34);
        assertEquals("Wireless meter using ASK", shadowOf(dialog).getTitle().toString());
        assertEquals("Preview", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals("Buy", dialog.getButton(BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void previewOfflineOpensTheNoInternetPage() throws Exception {
        Activity_arduino_demo a = open();
        offline();
        // Preview while offline opens the simple webview on the meter page.
        press(tap(a, 34), BUTTON_NEGATIVE);
        Activity_simple_webview page = start(Activity_simple_webview.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Wireless meter using ASK", title(page));
        assertEquals(METER_PAGE, page(page));
        // open throws if the asset is missing, so this proves that the page exists.
        page.getAssets().open(METER_PAGE.replace("file:///android_asset/", "")).close();
    }

    @Test
    public void simpleWebviewPicksThePageByNetwork() {
        Intent intent = new Intent(app, Activity_simple_webview.class)
                .putExtra("strTitle", "T").putExtra("strAssetHtml", "on.html").putExtra("strAssetHtml_nointernet", "off.html");
        // Online, the page named by strAssetHtml is loaded. Offline, the page named by
        // strAssetHtml_nointernet is loaded.
        assertEquals("file:///android_asset/on.html", page(start(Activity_simple_webview.class, intent)));
        offline();
        assertEquals("file:///android_asset/off.html", page(start(Activity_simple_webview.class, intent)));
    }

    @Test
    public void buyOfflineShowsNoInternet() {
        Activity_arduino_demo a = open();
        offline();
        press(tap(a, 34), BUTTON_POSITIVE);
        assertEquals("No internet connection.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void buyOnlineLeavesTheProjectUnpaidAndAProjectWithoutProductDoesNothing() {
        Activity_arduino_demo a = open();
        // Starting a purchase without completing it leaves the project unpaid, and it still shows
        // its price.
        press(tap(a, 34), BUTTON_POSITIVE);
        assertFalse(a.demos.get(row(a, 34)).iapData.purchased);
        assertEquals("$0.99", text(view(a, 34), R.id.tv_state));

        AlertDialog dialog = tap(a, 74);
        press(dialog, BUTTON_POSITIVE);
        // Project 74 has no product. Buy opens no new dialog and starts nothing.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void completedPurchaseIsAcknowledgedAndOpensTheProjectPage() {
        Activity_arduino_demo a = open();
        press(tap(a, 34), BUTTON_POSITIVE);
        // Completing the purchase marks the row "Purchased". The next tap then opens the project
        // page instead of the purchase dialog.
        BillingClient.completePurchase("sku_arduino_meter_ask");
        assertEquals("Purchased", text(view(a, 34), R.id.tv_state));
        tap(a, 34);
        Activity_webview_demo page = start(Activity_webview_demo.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Wireless meter using ASK", title(page));
        assertEquals(METER_PAGE, page(page));
    }

    @Test
    public void licenceCheckFailsAndItsEmailButtonSendsAnEmailAndCloses() {
        Activity_arduino_demo a = open();
        // Draw 1 makes the next tap run the licence check. That check fails in the test
        // environment.
        a.random = draw(1);
        AlertDialog dialog = tap(a, 34);
        assertTrue(shadowOf(dialog).getMessage().toString().endsWith(":not installed from Play Store"));
        press(dialog, BUTTON_NEUTRAL);
        Intent email = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        // Exactly one recipient. Pressing the button also finishes the activity.
        assertEquals(1, email.getStringArrayExtra(Intent.EXTRA_EMAIL).length);
        assertTrue(email.getStringExtra(Intent.EXTRA_SUBJECT).endsWith(" not installed from Play Store"));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Android: "));
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh")
    public void chineseDeviceWithoutAChinesePageGetsThePlainOne() {
        Activity_arduino_demo a = open();
        // On a Chinese locale, preview still loads the plain page. Project 74 keeps its plain
        // asset path.
        press(tap(a, 34), BUTTON_NEGATIVE);
        assertEquals(METER_PAGE, page(start(Activity_simple_webview.class, shadowOf(a).getNextStartedActivity())));
        assertEquals("projects/arduino/pro/led_chaser/html/arduino_pcf8574_led_chaser.html", a.demos.get(row(a, 74)).assetHtml);
    }
}

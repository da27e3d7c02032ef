/*
 * Robolectric tests of the home grid and the screens, dialogs and files it leads to. Most tests
 * build the home activity several times within one test. Launch-counted prompts such as what's new
 * and the rating request rely on app state that carries over between those launches. An intent
 * started by a screen is taken from the application's shadow by next(), then built with open(),
 * which first asserts the target class. Dialogs are found as the latest AlertDialog, and the
 * helpers drain the main looper after launches and clicks so that posted work has run.
 */
package com.norritec.arduinoworkshop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.norritec.act_about.Activity_about_main;
import com.norritec.act_datasheet.Activity_datasheet;
import com.norritec.act_faq.Activity_faq_main;
import com.norritec.act_resource.Activity_resource;
import com.norritec.act_toolbox.Activity_toolbox;
import com.norritec.act_tutorial.langc.Activity_langc_main;
import com.norritec.act_tutorial.tutorial_arduino.Activity_arduino_main;
import com.norritec.act_tutorial.tutorial_main.Activity_tutorial_main;
import com.norritec.act_whatsnew.Activity_whatsnew;
import com.norritec.ads.Activity_ads_wall;
import com.norritec.fm.fileManager_activity;
import com.norritec.project.arduino.Activity_arduino_demo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class Activity_main_gridviewTest {
    /**
     * Cast to Myapp so that tests can reach getDefaultFilePath, the folder used by share and
     * restore.
     */
    Myapp app = (Myapp) RuntimeEnvironment.getApplication();

    static Activity_main_gridview launch() {
        Activity_main_gridview a = Robolectric.buildActivity(Activity_main_gridview.class).setup().get();
        // Draining the looper lets any dialog the launch posts appear before the caller looks for
        // it.
        idle();
        return a;
    }

    /** Launches the home screen; returns the dialog the launch opened, or null. */
    static AlertDialog launchDialog() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        launch();
        AlertDialog after = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity. If the launch showed no dialog, the latest one is unchanged and
        // the result is null.
        return after == before ? null : after;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    static String message() {
        // Always reads the most recent dialog, not a particular one.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    Intent next() {
        // Returns null when no start is queued, which is what the share test relies on.
        return shadowOf(app).getNextStartedActivity();
    }

    static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Fails here, naming the class, if the tap opened a different screen.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    static String title(Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString();
    }

    static void back(Activity a) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void launchShowsTheSixSections() {
        GridView grid = launch().findViewById(R.id.gv);
        String[] titles = {"Tutorial", "Project", "Resource", "Tools", "Datasheet", "FAQ"};
        assertEquals(6, grid.getAdapter().getCount());
        for (int i = 0; i < 6; i++) {
            // Passing no convertView makes the adapter build a new cell for each position.
            android.view.View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(titles[i], ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
            assertNotNull(((ImageView) cell.findViewById(R.id.iv_icon)).getDrawable());
        }
    }

    @Test
    public void gridItemsAndToolbarButtonsOpenTheirScreens() {
        Activity_main_gridview main = launch();
        GridView grid = main.findViewById(R.id.gv);
        Class[] screens = {Activity_tutorial_main.class, Activity_arduino_demo.class, Activity_resource.class,
                Activity_toolbox.class, Activity_datasheet.class, Activity_faq_main.class};
        // Null for the Project screen, so its title is not checked.
        String[] titles = {"Tutorial", null, "Resource", "Tools", "Datasheet", "FAQ"};
        for (int i = 0; i < 6; i++) {
            grid.performItemClick(grid.getChildAt(i), i, i);
            Activity screen = open((Class<Activity>) screens[i], next());
            if (titles[i] != null) assertEquals(titles[i], title(screen));
        }
        main.findViewById(R.id.ibtn_info).performClick();
        Activity_about_main about = open(Activity_about_main.class, next());
        assertEquals("About", title(about));
        assertEquals("Workshop", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        // every screen but the home one has an Up arrow that returns to the screen it came from
        assertNull(((Toolbar) main.findViewById(R.id.toolbar)).getNavigationIcon());
        Toolbar bar = about.findViewById(R.id.toolbar);
        // The Up arrow is the toolbar's ImageButton child. Clicking it has to finish the About
        // screen.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        assertTrue(about.isFinishing());
        main.findViewById(R.id.ibtn_whatsnew).performClick();
        open(Activity_whatsnew.class, next());
        main.findViewById(R.id.ibtn_share).performClick();
        assertEquals("Select a file", title(open(fileManager_activity.class, next())));
    }

    @Test
    public void tutorialListOpensTheTappedTutorial() {
        GridView grid = launch().findViewById(R.id.gv);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Activity_tutorial_main tutorials = open(Activity_tutorial_main.class, next());
        ListView list = tutorials.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertEquals("Arduino tutorial", title(open(Activity_arduino_main.class, next())));
        list.performItemClick(null, 1, 1);
        assertEquals("Language C", title(open(Activity_langc_main.class, next())));
    }

    @Test
    public void shareSendsThePickedFile() throws Exception {
        Activity_main_gridview main = launch();
        File folder = new File(app.getDefaultFilePath());
        // Sets up one folder and one file, so the listing shows the folder first as "sub/" and the
        // file second.
        new File(folder, "sub").mkdirs();
        Files.write(new File(folder, "a.txt").toPath(), "abc".getBytes());
        main.findViewById(R.id.ibtn_share).performClick();
        Intent pick = next();
        fileManager_activity picker = open(fileManager_activity.class, pick);
        ListView list = picker.findViewById(R.id.lv);
        assertEquals("sub/", list.getAdapter().getItem(0));
        assertEquals("a.txt", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        // The picker's result is handed to the home screen by hand, with the picker's own result
        // code and intent.
        shadowOf(main).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share chooser wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.norritec.arduinoworkshop.fileprovider", uri.getAuthority());
        // Reading through the content resolver proves that the provider URI resolves to the file
        // written above.
        assertEquals("abc", new String(main.getContentResolver().openInputStream(uri).readAllBytes()));

        // an empty or missing FILENAME does nothing
        main.onActivityResult(main.REQUEST_PICK_FILE, Activity.RESULT_OK, new Intent().putExtra("FILENAME", ""));
        main.onActivityResult(main.REQUEST_PICK_FILE, Activity.RESULT_OK, new Intent());
        assertNull(next());
    }

    @Test
    public void restoreReportsCompleteOrError() throws Exception {
        Activity_main_gridview main = launch();
        File folder = new File(app.getDefaultFilePath());
        // Only ttl.db should be restored. The picker lists notes.db at row 0 and ttl.db at row 1.
        Files.write(new File(folder, "ttl.db").toPath(), "backup".getBytes());
        Files.write(new File(folder, "notes.db").toPath(), "x".getBytes());
        Files.write(new File(folder, "notes.txt").toPath(), "x".getBytes());
        // the picker lists notes.db, then ttl.db; notes.txt is filtered out
        String[] messages = {"The database could not be restored.", "The database was restored."};
        for (int row = 0; row < 2; row++) {
            main.findViewById(R.id.ibtn_restore).performClick();
            // Restore is started for a result, tagged with REQUEST_RESTORE_DB.
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(main.REQUEST_RESTORE_DB, started.requestCode);
            fileManager_activity picker = open(fileManager_activity.class, started.intent);
            assertEquals("Database restore", title(picker));
            ListView list = picker.findViewById(R.id.lv);
            assertEquals(2, list.getAdapter().getCount());
            list.performItemClick(null, row, row);
            shadowOf(main).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            assertEquals(messages[row], message());
        }
        // After row 1, the database path holds the picked file's bytes.
        assertEquals("backup", new String(Files.readAllBytes(main.getDatabasePath("ttl.db").toPath())));
    }

    @Test
    public void databasesAreInPlaceAfterResumeAndNotCopiedAgain() throws Exception {
        ActivityController<Activity_main_gridview> home = Robolectric.buildActivity(Activity_main_gridview.class).setup();
        for (String name : new String[]{"ttl.db", "cmos.db", "icon.db"}) {
            // The first 15 bytes of each copied database are checked against the SQLite header
            // text.
            byte[] head = Files.readAllBytes(app.getDatabasePath(name).toPath());
            assertEquals("SQLite format 3", new String(head, 0, 15));
        }
        File ttl = app.getDatabasePath("ttl.db");
        // A changed file must survive the resume and a deleted one must come back. Together they
        // show that only missing databases are copied.
        Files.write(ttl.toPath(), "mine".getBytes());
        app.getDatabasePath("icon.db").delete();
        home.pause().resume();
        assertEquals("mine", new String(Files.readAllBytes(ttl.toPath())));
        assertTrue(app.getDatabasePath("icon.db").exists());
    }

    @Test
    public void ratingPromptOnTheFifthLaunchAndLaterPostpones() {
        // Launch 1 shows what's new. Its neutral button marks the news as seen, so later launches
        // count towards the rating prompt.
        click(launchDialog(), DialogInterface.BUTTON_NEUTRAL); // the what's-new dialog: "Check it out"
        // Launches 2 to 4 show nothing, and launch 5 shows the rating prompt.
        for (int i = 2; i <= 4; i++) assertNull(launchDialog());
        AlertDialog rate = launchDialog();
        assertEquals(app.getString(R.string.RATE_DESC), message());
        click(rate, DialogInterface.BUTTON_NEGATIVE);
        // After the negative button, launches 6 to 9 are quiet and launch 10 asks again.
        for (int i = 6; i <= 9; i++) assertNull(launchDialog());
        assertNotNull(launchDialog());
    }

    @Test
    public void ratingOkOpensTheStorePageAndNeverAsksAgain() {
        click(launchDialog(), DialogInterface.BUTTON_NEUTRAL);
        for (int i = 2; i <= 4; i++) launch();
        AlertDialog rate = launchDialog();
        // Clears the what's-new start left by launch 1, so that next() returns the store intent.
        shadowOf(app).clearNextStartedActivities();
        click(rate, DialogInterface.BUTTON_POSITIVE);
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norritec.arduinoworkshop", store.getDataString());
        // After the positive button, no dialog appears on launches 6 to 12.
        for (int i = 6; i <= 12; i++) assertNull(launchDialog());
    }

    @Test
    public void whatsNewDialogCheckItOutMarksSeenAndOpensTheList() {
        AlertDialog news = launchDialog();
        String[] lines = app.getResources().getStringArray(R.array.whatsnew_messages);
        assertEquals("What's new", shadowOf(news).getTitle().toString());
        // The message joins the array's lines newest first, from index 2 down to 0.
        assertEquals(lines[2] + "\n" + lines[1] + "\n" + lines[0], message());
        click(news, DialogInterface.BUTTON_NEUTRAL);
        open(Activity_whatsnew.class, next());
        assertNull(launchDialog());
    }

    @Test
    public void whatsNewOkLeavesTheNewsUnseen() {
        // OK starts nothing and leaves the news unseen, so the next launch shows what's new again.
        click(launchDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(next());
        assertEquals("What's new", shadowOf(launchDialog()).getTitle().toString());
    }

    @Test
    public void backShowsTheExitDialog() {
        Activity_main_gridview main = launch();
        back(main);
        assertEquals("Exit the program?", message());
        // Negative keeps the screen, neutral starts the ads wall and keeps the screen, and
        // positive finishes it.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(main.isFinishing());
        back(main);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertEquals(Activity_ads_wall.class.getName(), next().getComponent().getClassName());
        assertFalse(main.isFinishing());
        back(main);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }

    @Test
    public void rotationSetsThreeColumnsInLandscapeTwoOtherwise() {
        // The qualifier is set before the build, so the first layout is landscape.
        RuntimeEnvironment.setQualifiers("land");
        ActivityController<Activity_main_gridview> home = Robolectric.buildActivity(Activity_main_gridview.class).setup();
        idle();
        GridView grid = home.get().findViewById(R.id.gv);
        assertEquals(3, grid.getNumColumns());
        RuntimeEnvironment.setQualifiers("port");
        home.configurationChange();
        idle();
        // The same GridView instance after the change shows that the activity was not recreated.
        // It set the column count itself.
        assertSame(grid, home.get().findViewById(R.id.gv));
        assertEquals(2, grid.getNumColumns());
    }
}

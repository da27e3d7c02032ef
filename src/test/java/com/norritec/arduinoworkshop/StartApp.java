/*
 * Runs the app's start path once and prints what it finds rather than asserting. The launcher is
 * resolved from the launch intent the package manager returns, then its class is loaded by name.
 * After setup, the main looper is drained so that dialogs the launch posts are shown. The test
 * then prints the application class, the launcher, the action bar title and the title of any
 * dialog that is showing. Each grid cell is printed with the first non-empty text found by text().
 */
package com.norritec.arduinoworkshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The README's start command (mvn -q test -Dtest=StartApp): starts the manifest's launcher activity
 * in Robolectric and prints what the home screen shows. Left out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package manager resolves this from the manifest's launcher entry.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the class named by the intent is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("launcher: " + launcher.getName());
        // The cast assumes that the launcher is an AppCompatActivity with a support action bar.
        System.out.println("title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog that was dismissed is skipped, even if it is the latest one.
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + shadowOf(dialog).getTitle());
        }
        GridView grid = activity.findViewById(R.id.gv);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            System.out.println("section " + (i + 1) + ": " + text(grid.getAdapter().getView(i, null, grid)));
        }
    }

    /**
     * Depth-first search in child order that returns the first non-empty TextView text, or "" if
     * there is none. For example, in a cell holding an empty label followed by a title label, the
     * search returns the title. The TextView check comes first, so a Button yields its own label.
     */
    static String text(View view) {
        if (view instanceof TextView) return ((TextView) view).getText().toString();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String s = text(((ViewGroup) view).getChildAt(i));
                if (!s.isEmpty()) return s;
            }
        }
        return "";
    }
}

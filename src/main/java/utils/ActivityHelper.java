/*
 * Adds Up navigation to a screen's toolbar, skipping the home grid screen.
 */
package utils;

import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norritec.arduinoworkshop.Activity_main_gridview;
import com.norritec.arduinoworkshop.R;

/**
 * Common set-up of a screen whose toolbar is its action bar.
 */
public class ActivityHelper {
    /**
     * Every screen but the home one shows an Up arrow that returns to the screen it came from.
     */
    public static void setupActivity(final AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // A null action bar means setSupportActionBar has not run, so callers must set up the
        // toolbar before calling this. Activity_main_gridview is left without an arrow.
        if (actionBar == null || activity instanceof Activity_main_gridview) return;
        actionBar.setDisplayHomeAsUpEnabled(true);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Up finishes the activity instead of building a parent intent, so the user lands
                // on whichever screen is below it in the back stack.
                activity.finish();
            }
        });
    }
}

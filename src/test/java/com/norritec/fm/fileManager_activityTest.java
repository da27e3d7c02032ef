/*
 * A single test of the file picker covering its filter, folder navigation and cancel. rows() joins
 * the adapter's items with spaces, so the listing can be compared as one string.
 */
package com.norritec.fm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.norritec.arduinoworkshop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class fileManager_activityTest {

    static String rows(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) s.append(list.getAdapter().getItem(i)).append(' ');
        return s.toString().trim();
    }

    @Test
    public void filterKeepsFoldersAndMatchingFilesFolderOpensBackCancels() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pick");
        new File(folder, "sub").mkdirs();
        // b.txt should be filtered out. c.DB is in upper case, so the later check shows that the
        // "*.db" filter ignores case.
        for (String name : new String[]{"a.db", "b.txt", "sub/c.DB"}) new File(folder, name).createNewFile();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), fileManager_activity.class)
                .putExtra("TITLE", "Pick").putExtra("FILTER", "*.db")
                .putExtra("DEF_FILE_OR_PATH", new File(folder, "b.txt").getPath()); // a file opens its folder
        fileManager_activity picker = Robolectric.buildActivity(fileManager_activity.class, intent).setup().get();
        ListView list = picker.findViewById(R.id.lv);
        // The folder is listed first with a trailing slash, and b.txt is gone.
        assertEquals("sub/ a.db", rows(list));
        // Tapping a folder replaces the listing with its contents and does not finish the picker.
        list.performItemClick(null, 0, 0);
        assertEquals("c.DB", rows(list));
        assertFalse(picker.isFinishing());

        // Back finishes the picker even from inside sub, with RESULT_CANCELED.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }
}

/*
 * Runs under Robolectric to check that DbHelper.restore returns non-zero both for an existing file
 * named other.db and for a missing file, and that neither call leaves a database of that name in
 * the app's database folder.
 */
package database;

import static org.junit.Assert.*;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void restoreIsNonZeroForAMissingFileOrAnotherName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TtlDb.prepare(context);
        File other = new File(context.getCacheDir(), "other.db");
        other.createNewFile();
        assertNotEquals(0, DbHelper.restore(context, other.getPath()));
        // Nothing creates cmos.db in the cache folder, so this restores from a path that has no
        // file.
        assertNotEquals(0, DbHelper.restore(context, new File(context.getCacheDir(), "cmos.db").getPath()));
        assertFalse(context.getDatabasePath("other.db").exists());
        assertFalse(context.getDatabasePath("cmos.db").exists());
    }
}

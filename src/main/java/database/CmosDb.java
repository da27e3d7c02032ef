/*
 * Both methods resolve the same file through getDatabasePath(NAME). prepare creates the folder
 * that path sits in, and needsCopy reports whether the file is there yet.
 */
package database;

import android.content.Context;

/**
 * The CMOS 4000 database, cmos.db in the app's databases folder.
 */
public class CmosDb {
    static final String NAME = "cmos.db";

    /**
     * Creates the app's databases folder.
     */
    public static void prepare(Context context) {
        // mkdirs also creates missing parents and leaves an existing folder as it is; its result
        // is not checked.
        context.getDatabasePath(NAME).getParentFile().mkdirs();
    }

    /**
     * True while cmos.db is missing from the databases folder.
     */
    public static boolean needsCopy(Context context) {
        return !context.getDatabasePath(NAME).exists();
    }
}

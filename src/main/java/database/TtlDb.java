/*
 * Resolves ttl.db in the app's databases folder. prepare creates the folder that the file lives
 * in, and needsCopy tells whether the file is still absent. Both go through the same NAME, so they
 * always point at one location.
 */
package database;

import android.content.Context;

/**
 * The TTL database, ttl.db in the app's databases folder.
 */
public class TtlDb {
    static final String NAME = "ttl.db";

    /**
     * Creates the app's databases folder.
     */
    public static void prepare(Context context) {
        // getParentFile of the database path is the databases folder itself. mkdirs creates any
        // missing levels and does nothing when the folder already exists, so repeated calls are
        // harmless.
        context.getDatabasePath(NAME).getParentFile().mkdirs();
    }

    /**
     * True while ttl.db is missing from the databases folder.
     */
    public static boolean needsCopy(Context context) {
        return !context.getDatabasePath(NAME).exists();
    }
}

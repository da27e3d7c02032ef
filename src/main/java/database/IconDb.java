/*
 * Checks whether the icon database file icon.db is present, using the path Android gives for it in
 * the app's databases folder.
 */
package database;

import android.content.Context;

/**
 * The icon database, icon.db in the app's databases folder.
 */
public class IconDb {
    /**
     * Tells whether icon.db is in the databases folder.
     */
    public static boolean exists(Context context) {
        return context.getDatabasePath("icon.db").exists();
    }
}

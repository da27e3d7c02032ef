/*
 * copyFromRaw and restore both hand a source stream to copy, which writes it over a file in the
 * databases folder. copyFromRaw only logs a failure. restore returns a code, so the caller can
 * tell a wrong file name from an unreadable file.
 */
package database;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies databases into the app's databases folder, from raw resources or from a backup file.
 */
public class DbHelper {
    /**
     * Copies the raw resource rawId to name in the databases folder.
     */
    public static void copyFromRaw(Context context, int rawId, String name) {
        try {
            copy(context.getResources().openRawResource(rawId), context.getDatabasePath(name));
        } catch (IOException e) {
            // The failure is logged only; the caller is not told.
            Log.e("workshop", "copy " + name + " failed", e);
        }
    }

    /**
     * Copies the backup file at path over the database of the same file name: ttl.db, cmos.db or
     * icon.db. Returns 0 on success, 1 when the file bears none of those names, 2 when it is
     * missing or cannot be read.
     */
    public static int restore(Context context, String path) {
        String name = new File(path).getName();
        // Example: "/mnt/x/ttl.db" passes, while "ttl.db.bak" returns 1 before any file is opened.
        if (!name.equals("ttl.db") && !name.equals("cmos.db") && !name.equals("icon.db")) return 1;
        try {
            // A missing file throws FileNotFoundException, an IOException, so it also yields 2.
            copy(new FileInputStream(path), context.getDatabasePath(name));
        } catch (IOException e) {
            Log.e("workshop", "restore " + path + " failed", e);
            return 2;
        }
        return 0;
    }

    static void copy(InputStream in, File target) throws IOException {
        // try-with-resources closes both streams, including the one passed in, even when a read or
        // write fails. The target is created if absent and otherwise truncated.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the loop; 8192 bytes are moved per pass
            // at most.
            while ((n = input.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }
}

/*
 * Small stateless helpers for support email, asset lookups and file-name handling. Each method
 * stands alone, and none keeps state between calls.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import com.norritec.arduinoworkshop.R;

import java.io.IOException;
import java.io.InputStream;

public class CommonUtil {
    /**
     * App name and version, device model and Android version, for the body of a support email.
     */
    public static String getEmailBody(Context context) {
        String version = "";
        try {
            // If the package lookup fails, version stays "" and the body still carries the app
            // name, device and Android lines.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        // The two leading newlines leave blank space at the top, above the app and device details.
        return "\n\n" + context.getString(R.string.app_name) + " " + version + "\n"
                + "Device: " + Build.MODEL + "\n"
                + "Android: " + Build.VERSION.RELEASE + "\n";
    }

    public static void sendEmail(Context context, String[] to, String body, String subject) {
        // ACTION_SENDTO with a bare mailto: URI limits the handlers to email apps. The recipients
        // come from EXTRA_EMAIL, not from the URI.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, to);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        // If no app handles mailto, startActivity throws ActivityNotFoundException, and this
        // method does not catch it.
        context.startActivity(intent);
    }

    public static boolean assetExists(Context context, String path) {
        try {
            // The asset is found only by opening it. Any IOException, including file not found,
            // yields false, and a stream that opens is closed at once.
            InputStream in = context.getAssets().open(path);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The part after the last dot of the path, or "" when it has none.
     */
    public static String getFileExtension(String path) {
        int dot = path.lastIndexOf('.');
        // "a/b.txt" gives "txt", "x.tar.gz" gives "gz", "name." gives "" and "name" gives "".
        return dot < 0 ? "" : path.substring(dot + 1);
    }
}

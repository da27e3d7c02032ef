/*
 * Helpers around links and connectivity, plus a launch counter kept in the default shared
 * preferences. shouldAskRating and postponeRating share the KEY_LAUNCH_COUNT entry, so postponing
 * resets the counter that shouldAskRating increments.
 */
package helpers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

/**
 * Opens web links, tells whether a network is up, and counts launches for the rating prompt.
 */
public class UrlHelper {
    static final String KEY_LAUNCH_COUNT = "rating_launch_count";
    static final int RATING_LAUNCH = 5;

    /**
     * Counts this launch; true on the 5th. After LATER the count starts again, after OK it runs on
     * past 5 and never asks again.
     */
    public static boolean shouldAskRating(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key reads as 0. First launch: 0+1=1 is stored. Fifth launch: 4+1=5 returns
        // true. Sixth launch: 6 returns false, and no later launch matches again unless the count
        // goes back to 0.
        int count = prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1;
        prefs.edit().putInt(KEY_LAUNCH_COUNT, count).apply();
        return count == RATING_LAUNCH;
    }

    public static void postponeRating(Context context) {
        // After this reset, shouldAskRating returns true again on the fifth following call.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_LAUNCH_COUNT, 0).apply();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which is reported as false
        // rather than an exception.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void openUrl(Context context, String url) {
        // Nothing here catches ActivityNotFoundException if no app handles the URL.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

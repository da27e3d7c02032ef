/*
 * Starts store-related screens: a market: link to this package's store page, and the
 * Activity_ads_wall activity.
 */
package store;

import android.content.Context;
import android.content.Intent;

import com.norritec.ads.Activity_ads_wall;

import helpers.UrlHelper;

/**
 * Links to the store: the app's own page, and the wall of the maker's other apps.
 */
public class StoreLinks {
    public static void openRatePage(Context context) {
        // The market: scheme is handled by a store app. With no handler, openUrl's startActivity
        // throws.
        UrlHelper.openUrl(context, "market://details?id=" + context.getPackageName());
    }

    public static void openMoreApps(Context context) {
        context.startActivity(new Intent(context, Activity_ads_wall.class));
    }
}

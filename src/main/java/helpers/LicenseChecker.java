/*
 * Decides whether this install counts as licensed by asking the package manager which package
 * installed the app. Only the Play Store package name passes.
 */
package helpers;

import android.content.Context;
import android.util.Log;

/**
 * The app's own install check: an error unless the Play Store installed this package.
 */
public class LicenseChecker {
    static final String PLAY_STORE = "com.android.vending";

    /**
     * logResult only writes the outcome to the log; it changes nothing in the check.
     */
    public CheckResult check(Context context, boolean logResult) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        CheckResult result;
        // The constant is the receiver of equals, so a null installer, as on a sideloaded install,
        // gives the error result with no exception.
        if (PLAY_STORE.equals(installer)) {
            result = new CheckResult(false, "");
        } else {
            result = new CheckResult(true, "not installed from Play Store");
        }
        if (logResult) {
            Log.d("workshop", "licence check: installer=" + installer + ", error=" + result.hasError());
        }
        return result;
    }
}

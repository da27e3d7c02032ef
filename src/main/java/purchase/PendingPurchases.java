/*
 * Holds the list of still-pending purchases in a static field that PurchaseRecorder replaces. load
 * hands out a copy, so callers cannot change what is kept. The list lives only in memory here.
 */
package purchase;

import java.util.ArrayList;

/**
 * The purchases that were still pending when PurchaseRecorder last ran.
 */
public class PendingPurchases {
    static ArrayList kept = new ArrayList();

    public static ArrayList load() {
        // A new ArrayList each call, so adding to or clearing the result leaves kept untouched.
        return new ArrayList(kept);
    }
}

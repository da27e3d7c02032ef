/*
 * Reconciles purchases from the billing library against the pending ones kept last time. It keeps
 * only those still in PENDING state and logs each earlier one that is no longer pending.
 */
package purchase;

import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.norritec.arduinoworkshop.Myapp;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecorder {
    /**
     * Keeps the purchases still PENDING for PendingPurchases.load. pending is what was kept last
     * time; the ones no longer pending are logged.
     */
    public static void update(Myapp app, ArrayList pending, List purchases) {
        ArrayList stillPending = new ArrayList();
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = (Purchase) purchases.get(i);
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                stillPending.add(purchase);
            }
        }
        // With previous [A, B] and current purchases A purchased and B pending, stillPending is
        // [B], so A is logged as settled. contains relies on Purchase equality.
        for (int i = 0; i < pending.size(); i++) {
            if (!stillPending.contains(pending.get(i))) {
                Log.d("workshop", "pending purchase settled: " + ((Purchase) pending.get(i)).getProducts());
            }
        }
        // Replaced only after the comparison, so the loop above still sees the previous list
        // through its pending argument.
        PendingPurchases.kept = stillPending;
    }
}

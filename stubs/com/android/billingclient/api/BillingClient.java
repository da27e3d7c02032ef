// Stand-in for com.android.billingclient.api.BillingClient of Google Play Billing (not served by any
// registry here). No payment can be made through it: it answers unpaid. Only a test's own call
// (recordPurchase, completePurchase) can record an owned or completed purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    static final String PRICE = "$0.99";
    static final List<Purchase> owned = new ArrayList<>();
    static PurchasesUpdatedListener lastListener;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String INAPP = "inapp";
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
        lastListener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context goes unused here, whereas Play Billing's client uses it to bind to the Play
        // Store service.
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Builds even without a listener or an enablePendingPurchases call; Play Billing's build
         * requires both and throws otherwise.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Becomes ready at once and answers on the caller's thread, whereas Play Billing connects
        // asynchronously and may later call onBillingServiceDisconnected, which this stub never
        // does.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /** Answers every product asked with a one-time offer at PRICE. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            list.add(new ProductDetails(product.productId, PRICE));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK), list);
    }

    /** Answers the purchases a test recorded; none otherwise. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    /** Opens no payment: answers OK, then tells the listener USER_CANCELED (posted on the main looper). */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        for (Purchase purchase : owned) {
            if (purchase.purchaseToken.equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
    }

    /** For tests only: records a purchase of productId in the given Purchase.PurchaseState as owned. */
    public static void recordPurchase(String productId, int purchaseState) {
        owned.add(new Purchase(productId, purchaseState));
    }

    /** For tests only: completes a purchase of productId and tells the last built client's listener. */
    public static void completePurchase(String productId) {
        Purchase purchase = new Purchase(productId, Purchase.PurchaseState.PURCHASED);
        owned.add(purchase);
        List<Purchase> list = new ArrayList<>();
        list.add(purchase);
        lastListener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), list);
    }

    /** For tests only: forgets every recorded purchase. */
    public static void clearPurchases() {
        owned.clear();
    }
}

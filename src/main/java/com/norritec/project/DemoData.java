/*
 * Holds one project entry, plus static helpers that tie a list of entries to the Play Billing
 * library. buildProductList turns every entry with a non-empty sku into an INAPP product query.
 * applyProductDetails copies the store's formatted price back by sku, and applyPurchases marks
 * entries bought from PURCHASED purchases. The list given to these helpers is the same one the
 * list adapter draws, so their changes show on its next redraw. Only six scalar fields cross the
 * parcel.
 */
package com.norritec.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * One project of the list. It travels to the project page as the parcelable extra "DemoData".
 */
public class DemoData implements Parcelable {
    public int listviewId;
    public int iconRes;
    public String title;
    public String desc;
    public String assetHtml;
    public String assetHtmlNoInternet;
    public SectionData section;
    /**
     * Every item carries one: setData gives it the item's title and no sku, an in-app item's own
     * replaces it.
     */
    public IAPData iapData;
    /**
     * False unless the caller sets it; setData leaves it unchanged. DemoListAdapter shows the
     * price label only when it is true.
     */
    public boolean isIapItem = false;

    public DemoData() {
    }

    /**
     * Replaces iapData with a new one whose sku and thank-you text are empty and whose purchased
     * flag is the argument. Any sku must therefore be assigned after this call for the entry to be
     * queried.
     */
    public void setData(int listviewId, int iconRes, String title, String desc, String assetHtml, String assetPdf, String[] assetFiles,
                        boolean isPro, SectionData section, boolean isWireless, String assetHtmlNoInternet, boolean purchased,
                        boolean isBle, boolean showWebViewDirect) {
        this.listviewId = listviewId;
        this.iconRes = iconRes;
        this.title = title;
        this.desc = desc;
        this.assetHtml = assetHtml;
        this.assetHtmlNoInternet = assetHtmlNoInternet;
        this.section = section;
        this.iapData = new IAPData(title, "", "", purchased);
    }

    /**
     * The product whose id is sku, or null when the list holds none.
     */
    public static ProductDetails findProductDetails(String sku, List details) {
        // Linear scan in which the first match wins; details is a raw List, so each element is
        // cast. A null sku matches nothing, because equals(null) is false.
        for (int i = 0; i < details.size(); i++) {
            ProductDetails product = (ProductDetails) details.get(i);
            if (product.getProductId().equals(sku)) {
                return product;
            }
        }
        return null;
    }

    /**
     * An in-app product for each item that has a sku.
     */
    public static List<QueryProductDetailsParams.Product> buildProductList(ArrayList<DemoData> demos) {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (int i = 0; i < demos.size(); i++) {
            String sku = demos.get(i).iapData.sku;
            // An empty sku marks an entry with no in-app product; sku must be non-null here.
            if (sku.length() != 0) {
                products.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(sku)
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build());
            }
        }
        return products;
    }

    /**
     * Gives each item the price of its product.
     */
    public static void applyProductDetails(List details, ArrayList<DemoData> demos) {
        for (int i = 0; i < demos.size(); i++) {
            IAPData iap = demos.get(i).iapData;
            // Entries with no matching product keep their current price, which is empty unless set
            // earlier.
            ProductDetails product = findProductDetails(iap.sku, details);
            if (product != null) {
                // The store returns the price already formatted with its currency; it is shown as
                // it is.
                iap.price = product.getOneTimePurchaseOfferDetails().getFormattedPrice();
            }
        }
    }

    /**
     * An item whose sku a PURCHASED purchase holds becomes purchased.
     */
    public static void applyPurchases(ArrayList<DemoData> demos, List<Purchase> purchases) {
        for (int i = 0; i < purchases.size(); i++) {
            Purchase purchase = purchases.get(i);
            // Purchases in any other state, such as pending, are skipped and unlock nothing.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
            for (int j = 0; j < demos.size(); j++) {
                IAPData iap = demos.get(j).iapData;
                // One purchase can list several products, so every entry is checked against the
                // whole list. Example: a purchase of ["a","b"] marks both the "a" and the "b"
                // entries. This method never sets purchased back to false.
                if (purchase.getProducts().contains(iap.sku)) {
                    iap.purchased = true;
                }
            }
        }
    }

    /**
     * Must read in the order writeToParcel writes: two ints, then four strings. The fields that
     * are not written keep their defaults.
     */
    protected DemoData(Parcel in) {
        listviewId = in.readInt();
        iconRes = in.readInt();
        title = in.readString();
        desc = in.readString();
        assetHtml = in.readString();
        assetHtmlNoInternet = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the contract with the Parcel constructor; change both together.
        dest.writeInt(listviewId);
        dest.writeInt(iconRes);
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(assetHtml);
        dest.writeString(assetHtmlNoInternet);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable, so that getParcelableExtra can rebuild a DemoData.
     */
    public static final Creator<DemoData> CREATOR = new Creator<DemoData>() {
        @Override
        public DemoData createFromParcel(Parcel in) {
            return new DemoData(in);
        }

        @Override
        public DemoData[] newArray(int size) {
            return new DemoData[size];
        }
    };
}

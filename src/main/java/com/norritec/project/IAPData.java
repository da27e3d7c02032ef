/*
 * Mutable record shared by reference with its DemoData. Changes to purchased or price made through
 * DemoData's helpers show in the project list on its next redraw.
 */
package com.norritec.project;

/**
 * An in-app product of a project: its sku, whether it is bought, and the price the store gives.
 */
public class IAPData {
    public String title;
    public String sku;
    public String thankYouMessage;
    public boolean purchased;
    /**
     * Filled in by DemoData.applyProductDetails; empty until the store's prices have loaded.
     */
    public String price = "";

    public IAPData(String title, String sku, String thankYouMessage, boolean purchased) {
        this.title = title;
        this.sku = sku;
        this.thankYouMessage = thankYouMessage;
        this.purchased = purchased;
    }
}

// Stand-in for the in-app billing service used by GoogleShop (answering unpaid):
// one purchase, known by its SKU.
package com.android.vending.billing;

public class Purchase {
    private final String sku;

    public Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }
}

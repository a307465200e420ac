// Stand-in for the in-app billing service used by GoogleShop: it answers UNPAID.
// Only a test may make it answer paid, by assigning its own IabHelper.store.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import java.util.Collection;
import java.util.Collections;

public class IabHelper {

    /** What the helper asks the (absent) store. Tests alone may supply another one. */
    public interface Store {
        /** SKUs the user owns (reported by queryInventoryAsync). */
        Collection<String> ownedSkus();

        /** Whether a purchase flow for this SKU ends successfully. */
        boolean purchase(String sku);
    }

    /** The stand-in's answer: nothing owned, every purchase flow fails. */
    public static final Store UNPAID = new Store() {
        @Override
        public Collection<String> ownedSkus() {
            return Collections.emptyList();
        }

        @Override
        public boolean purchase(String sku) {
            return false;
        }
    };

    /** The seam: only test code assigns this; it defaults to UNPAID. */
    public static Store store = UNPAID;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public IabHelper(Context ctx, String base64PublicKey) {
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(true, "Setup successful (stand-in)."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        Inventory inventory = new Inventory();
        for (String sku : store.ownedSkus()) {
            inventory.addPurchase(new Purchase(sku));
        }
        listener.onQueryInventoryFinished(new IabResult(true, "Inventory refreshed (stand-in)."), inventory);
    }

    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener) {
        if (store.purchase(sku)) {
            listener.onIabPurchaseFinished(new IabResult(true, "Purchase successful."), new Purchase(sku));
        } else {
            listener.onIabPurchaseFinished(new IabResult(false, "Billing unavailable: stand-in answers unpaid."), null);
        }
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        IabResult result = purchase != null
                ? new IabResult(true, "Consumed " + purchase.getSku() + ".")
                : new IabResult(false, "Nothing to consume.");
        listener.onConsumeFinished(purchase, result);
    }

    public void dispose() {
    }
}

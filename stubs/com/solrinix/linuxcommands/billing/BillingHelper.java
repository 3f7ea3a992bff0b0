package com.solrinix.linuxcommands.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play in-app billing, which cannot be had here. It answers unpaid: no item is
 * owned and every purchase flow ends without a purchase. Only a test's own call to setOwned marks
 * an item owned.
 */
public class BillingHelper {

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(boolean owned);
    }

    private static final Set<String> owned = new HashSet<String>();

    public BillingHelper(Context context) {
    }

    /** For tests only: what the store would report for the item from now on. */
    public static void setOwned(String sku, boolean isOwned) {
        if (isOwned) {
            owned.add(sku);
        } else {
            owned.remove(sku);
        }
    }

    public boolean isOwned(String sku) {
        return owned.contains(sku);
    }

    /** There is no store to show: the flow ends at once with what the store holds. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener) {
        listener.onPurchaseFinished(isOwned(sku));
    }

    /** No store activity is ever started, so no result is this helper's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}

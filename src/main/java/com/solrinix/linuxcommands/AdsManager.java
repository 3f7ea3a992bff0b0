/*
 * Shows or hides a reader's banner ad depending on whether the remove-ads item is owned, and
 * starts the purchase of that item. setUp must run before removeAds because it creates the billing
 * helper that removeAds uses. The helper reports back through onPurchaseFinished, which hides the
 * banner or shows a failure toast.
 */
package com.solrinix.linuxcommands;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.solrinix.linuxcommands.billing.BillingHelper;

/**
 * Shows the banner of a reader until the remove-ads item is bought.
 */
public class AdsManager implements BillingHelper.PurchaseFinishedListener {
    static final String SKU_REMOVE_ADS = "remove_ads";
    static final int PURCHASE_REQUEST = 10001;
    public BillingHelper billingHelper;
    private final Activity activity;

    public AdsManager(Activity activity) {
        this.activity = activity;
    }

    /** Makes the billing helper, then shows the banner unless the item is owned. */
    public void setUp(Activity activity) {
        billingHelper = new BillingHelper(activity);
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        // When the item is owned, no ad request is made at all; otherwise the banner stays visible
        // and loads an ad.
        if (billingHelper.isOwned(SKU_REMOVE_ADS)) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
    }

    public void removeAds() {
        billingHelper.launchPurchaseFlow(activity, SKU_REMOVE_ADS, PURCHASE_REQUEST, this);
    }

    @Override
    public void onPurchaseFinished(boolean owned) {
        if (owned) {
            activity.findViewById(R.id.adView).setVisibility(View.GONE);
        } else {
            // Any purchase that ends unowned leaves the banner shown and only shows a long toast.
            Toast.makeText(activity, R.string.purchase_failed, Toast.LENGTH_LONG).show();
        }
    }

    public void dispose() {
        if (billingHelper != null) {
            billingHelper.dispose();
            // Nulling the field makes a second dispose do nothing; removeAds needs setUp to have
            // run since the last dispose.
            billingHelper = null;
        }
    }
}

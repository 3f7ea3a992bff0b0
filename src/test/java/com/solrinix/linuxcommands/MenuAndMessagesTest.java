/*
 * Robolectric tests for the readers' menu items, the remove-ads flow and the push-message handler.
 * Readers start through Pages.start, which also waits until their drawers are filled. The billing
 * test changes shared owned state through BillingHelper.setOwned and resets it in finally, so
 * later tests see the item as unowned.
 */
package com.solrinix.linuxcommands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.firebase.messaging.RemoteMessage;
import com.solrinix.linuxcommands.Services.MyFirebaseMessagingService;
import com.solrinix.linuxcommands.billing.BillingHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndMessagesTest {
    /**
     * The store page that both the share text and the update notification must point to for this
     * package.
     */
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.solrinix.linuxcommands";

    @Test
    public void shareSendsTheStoreLinkAboutNamesAppAndVersionExitFinishes() throws Exception {
        Activity reader = Pages.start(LinuxShellScriptingActivity.class).get();
        shadowOf(reader).clickMenuItem(R.id.action_share);
        // getNextStartedActivity returns the intent the menu item started, here the chooser that
        // wraps the send intent.
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(STORE_PAGE, send.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(reader).clickMenuItem(R.id.action_about);
        // The expected message is the app name, a space and the version name, as
        // MenuActions.showAbout builds it.
        assertEquals("Linux Commands 1.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        shadowOf(reader).clickMenuItem(R.id.action_exit);
        // isFinishing is true once finish has been called, even though the test does not destroy
        // the activity.
        assertTrue(reader.isFinishing());
    }

    @Test
    public void unpaidRemoveAdsKeepsTheBannerAndSaysSoOwnedHidesIt() throws Exception {
        // The item starts unowned, so the tutorial reader's banner is visible.
        Activity reader = Pages.start(LinuxTutorialActivity.class).get();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.adView).getVisibility());
        // The test expects an unpaid purchase to end unowned, so the failure toast shows and the
        // banner stays.
        shadowOf(reader).clickMenuItem(R.id.action_removeads);
        assertEquals(reader.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.adView).getVisibility());

        // Ownership is set before another reader starts because AdsManager.setUp checks it only
        // while setting up.
        BillingHelper.setOwned(AdsManager.SKU_REMOVE_ADS, true);
        try {
            reader = Pages.start(LinuxCommandsActivity.class).get();
            assertEquals(View.GONE, reader.findViewById(R.id.adView).getVisibility());
        } finally {
            // Resetting in finally keeps a failed assertion from leaving the item owned for other
            // tests.
            BillingHelper.setOwned(AdsManager.SKU_REMOVE_ADS, false);
        }
    }

    @Test
    public void onlyADataMessageWithMarketPostsTheUpdateNotification() {
        // create runs the service's onCreate, as Android does before the service receives any
        // messages.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A message without data and a message whose data has no market key must both post
        // nothing.
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").build());
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("news", "n").build());
        assertEquals(0, shadowOf(notifications).size());

        // A market key in the data posts a notification whose tap opens the store page with
        // ACTION_VIEW.
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("market", "m").build());
        Notification notification = shadowOf(notifications).getNotification(0);
        // getSavedIntent returns the intent wrapped in the notification's PendingIntent.
        Intent store = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(STORE_PAGE), store.getData());
    }
}

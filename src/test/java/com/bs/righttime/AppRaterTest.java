/*
 * Checks the rate prompt through the home screen. Five Sets without enough elapsed days give no
 * prompt, and backdating the first use brings it up only while a network is active. The rate
 * button opens the store page, and after no thanks no further dialog is shown.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AppRaterTest extends AppTest {

    static String latestDialogTitle() {
        // String.valueOf keeps a null title comparable with the expected string.
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    void firstUsedDaysAgo(int days) {
        // Backdates date_firstlaunch; 86400000 ms is one day, so 4 days clears the three-day
        // limit.
        app.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putLong("date_firstlaunch", System.currentTimeMillis() - days * 86400000L)
                .commit();
    }

    @Test
    public void ratePromptPastThresholdUntilNoThanks() {
        MainActivity activity = launch();
        String rateTitle = app.getString(R.string.rate_title);
        for (int i = 0; i < 5; i++) {
            clickSet(activity);
        }
        assertNotEquals(rateTitle, latestDialogTitle());
        firstUsedDaysAgo(4);

        ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network, the prompt stays hidden even past both limits.
        shadowOf(network).setActiveNetworkInfo(null);
        clickSet(activity);
        assertNotEquals(rateTitle, latestDialogTitle());

        shadowOf(network).setActiveNetworkInfo(online);
        clickSet(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rateTitle, latestDialogTitle());
        // Clearing earlier started activities makes the next one read the store intent.
        shadowOf(activity).clearNextStartedActivities();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.bs.righttime", store.getDataString());

        clickSet(activity);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE)
                .performClick();
        idle();
        // Counting shown dialogs before and after one more Set shows that no thanks stops every
        // later prompt.
        int shown = ShadowAlertDialog.getShownDialogs().size();
        clickSet(activity);
        assertEquals(shown, ShadowAlertDialog.getShownDialogs().size());
    }
}

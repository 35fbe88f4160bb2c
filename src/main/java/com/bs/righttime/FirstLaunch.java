/*
 * Shows a one-time help dialog. The "shown" flag in the "firstlaunch" preferences is committed
 * before the dialog appears, so a dialog closed without pressing OK is still never shown again.
 */
package com.bs.righttime;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Shows how to set an alarm, once, on the app's first launch.
 */
public class FirstLaunch {

    public static void app_launched(Activity activity) {
        SharedPreferences prefs = activity.getSharedPreferences("firstlaunch",
                Context.MODE_PRIVATE);
        if (prefs.getBoolean("shown", false)) {
            return;
        }
        prefs.edit().putBoolean("shown", true).commit();

        new AlertDialog.Builder(activity)
                .setTitle(R.string.first_title)
                .setMessage(R.string.first_message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

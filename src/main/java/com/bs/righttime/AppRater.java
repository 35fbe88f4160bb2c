/*
 * Counts calls to app_launched in the "apprater" preferences and keeps the time of the first
 * counted call. Once there have been at least five calls and three days have passed since the
 * first one, it shows a rate dialog. The dialog's buttons decide what happens next: rate leaves
 * the counters as they are, later clears both so the count starts over, and no thanks sets a flag
 * that makes every later call return at once.
 */
package com.bs.righttime;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks the user to rate the app once it has been used on enough Sets over enough days.
 */
public class AppRater {

    private final static int DAYS_UNTIL_PROMPT = 3;
    private final static int LAUNCHES_UNTIL_PROMPT = 5;

    public static void app_launched(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        // The count and first-use time are saved on every call, before the threshold check, so a
        // launch that shows the dialog is still counted. Example: the fifth call on day four gives
        // launchCount 5, and the prompt appears.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        long firstLaunch = prefs.getLong("date_firstlaunch", 0);
        if (firstLaunch == 0) {
            firstLaunch = System.currentTimeMillis();
        }
        prefs.edit().putLong("launch_count", launchCount)
                .putLong("date_firstlaunch", firstLaunch).commit();

        // 24L makes the product long. 3 days is 259,200,000 ms, which fits in an int, but an int
        // product would overflow once DAYS_UNTIL_PROMPT passes 24, because 2,147,483,647 /
        // 86,400,000 is about 24.8.
        if (launchCount >= LAUNCHES_UNTIL_PROMPT && System.currentTimeMillis()
                >= firstLaunch + DAYS_UNTIL_PROMPT * 24L * 60 * 60 * 1000) {
            showRateDialog(context, prefs);
        }
    }

    private static void showRateDialog(final Context context, final SharedPreferences prefs) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the store listing for this package. No preference changes, so the
                        // next call past the threshold prompts again.
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                    }
                })
                .setNeutralButton(R.string.later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starts the count again.
                        prefs.edit().remove("launch_count").remove("date_firstlaunch").commit();
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("dontshowagain", true).commit();
                    }
                })
                .show();
    }
}

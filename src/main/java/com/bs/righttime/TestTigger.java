/*
 * Receives a broadcast and shows the five_minutes string as a long toast through
 * MainActivity.CreateToast, passing the static root view of the last created MainActivity.
 */
package com.bs.righttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Tells the user, five minutes ahead, that the alarm is about to ring.
 */
public class TestTigger extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MainActivity.CreateToast(context,
                context.getResources().getString(R.string.five_minutes), MainActivity.root);
    }
}

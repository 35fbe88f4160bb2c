/*
 * Receives the scheduled alarm broadcast and first checks in the alarm database that the row named
 * by the "keyid" extra still exists. Only then does it play the chosen tone with a new
 * MediaPlayer. The database is opened and closed before playback, so no connection is held while
 * the sound runs.
 */
package com.bs.righttime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

/**
 * Rings an alarm: plays the tone chosen in the "player" preferences when the alarm's row,
 * "keyid", still exists. "name" is mob, mob2 or mob3 for the fixed tones in res/raw, else the
 * path of a file picked with SelectTone.
 */
public class Alarmtigger extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives 0, and SQLite AUTOINCREMENT ids start at 1, so hasEntry(0) is
        // false and nothing rings.
        long rowId = intent.getLongExtra("keyid", 0);
        SqlLite db = new SqlLite(context);
        db.open();
        boolean exists = db.hasEntry(rowId);
        db.close();
        // An edited alarm's row is deleted, but its old broadcast stays scheduled.
        if (!exists) {
            return;
        }

        String name = context.getSharedPreferences("player", Context.MODE_PRIVATE)
                .getString("name", "mob");
        MediaPlayer player = new MediaPlayer();
        try {
            // The three fixed names load as raw resources through an android.resource URI; any
            // other value is used as a file path.
            if (name.equals("mob") || name.equals("mob2") || name.equals("mob3")) {
                player.setDataSource(context, Uri.parse("android.resource://"
                        + context.getPackageName() + "/raw/" + name));
            } else {
                player.setDataSource(name);
            }
            // prepare() is synchronous, so start() runs only once the source is ready. A missing
            // or unreadable file ends in the IOException branch, and the alarm stays silent.
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e("Alarmtigger", e.toString());
        }
    }
}

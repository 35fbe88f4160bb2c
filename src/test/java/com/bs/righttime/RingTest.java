/*
 * Fires scheduled alarms through the shadow AlarmManager and checks what gets played. Before each
 * test, recordPlayers registers default media info for every data source, which Robolectric's
 * player needs before it accepts one, and captures each new MediaPlayer's shadow. assertPlayed
 * then inspects the newest player. The tests cover the tone chosen in the spinner, a path stored
 * in the player preferences, an alarm fired after AlarmHome.singleAlarmEdit is called with its
 * key, and the heads-up alarm five minutes ahead.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class RingTest extends AppTest {

    /**
     * Filled in creation order by the create listener. assertPlayed reads the last entry, so each
     * check must follow the fire that created its player.
     */
    final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();

    @Before
    public void recordPlayers() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    void fire(ScheduledAlarm alarm) {
        shadowOf(app.getSystemService(AlarmManager.class)).fireAlarm(alarm);
        // fireAlarm sends the alarm's PendingIntent; idling then lets the receiver's posted work
        // run.
        idle();
    }

    void assertPlayed(String source) {
        // Throws IndexOutOfBoundsException if no player was ever created.
        ShadowMediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(source), player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }

    @Test
    public void alarmPlaysChosenToneOrPickedFile() {
        MainActivity activity = launch();
        box(activity, R.id.checkBox1).setChecked(true);
        // Two single alarms, at 7:00 and 8:00 AM. Which fires first depends on the current time,
        // but the test only needs two separate alarms to fire in turn.
        setTime(activity, 7, 0);
        clickSet(activity);
        setTime(activity, 8, 0);
        clickSet(activity);
        List<ScheduledAlarm> alarms = alarmsTo(Alarmtigger.class);

        ((Spinner) activity.findViewById(R.id.mytone)).setSelection(1);
        idle();
        fire(alarms.get(0));
        assertPlayed("android.resource://com.bs.righttime/raw/mob2");

        // commit writes synchronously, so the next alarm reads this path rather than the spinner's
        // tone.
        app.getSharedPreferences("player", Context.MODE_PRIVATE).edit()
                .putString("name", "/sdcard/Music/wake.mp3").commit();
        fire(alarms.get(1));
        assertPlayed("/sdcard/Music/wake.mp3");
    }

    @Test
    public void alarmOfDeletedRowPlaysNothing() {
        MainActivity activity = launch();
        box(activity, R.id.checkBox1).setChecked(true);
        clickSet(activity);
        ScheduledAlarm alarm = alarmsTo(Alarmtigger.class).get(0);
        // The cast to int assumes the key fits, since keyId returns a long.
        AlarmHome.singleAlarmEdit(activity, 19, 5, 0, (int) keyId(alarm));

        fire(alarm);
        // No player may be created at all, not even one left stopped.
        assertTrue(players.isEmpty());
    }

    @Test
    public void headsUpFiveMinutesBefore() {
        MainActivity activity = launch();
        // Two hours ahead, wrapping past midnight (23:xx gives 1), keeps the alarm at least an
        // hour away so its heads-up is still in the future.
        int hour = (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 2) % 24;
        box(activity, R.id.checkBox1).setChecked(true);
        setTime(activity, hour, 0);
        clickSet(activity);
        ScheduledAlarm headsUp = alarmsTo(TestTigger.class).get(0);
        // 300000 ms is five minutes.
        assertEquals(alarmsTo(Alarmtigger.class).get(0).getTriggerAtMs() - 300000,
                headsUp.getTriggerAtMs());

        fire(headsUp);
        assertEquals(app.getString(R.string.five_minutes), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Shared base for the Robolectric tests. launch starts MainActivity through an ActivityController
 * kept in home, so subclasses can pause and resume that same screen later. After each launch or
 * click, the main looper is drained so posted work has run before anything is asserted. Helpers
 * set the three time spinners from a 24-hour time, pick alarms out of the shadow AlarmManager by
 * the receiver class their PendingIntent targets, and compute expected trigger times to compare
 * within one second.
 */
package com.bs.righttime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * Runs the app as a user does: MainActivity, its views and the alarms it schedules.
 */
abstract class AppTest {

    final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by launch and replaced on every call, so pause and resume always act on the most recent
     * launch.
     */
    ActivityController<MainActivity> home;

    MainActivity launch() {
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Lets tasks posted to the main looper during setup run before the caller inspects views
        // or dialogs.
        idle();
        return home.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static CheckBox box(MainActivity activity, int id) {
        return activity.findViewById(id);
    }

    static void clickSet(MainActivity activity) {
        activity.findViewById(R.id.setAlarm).performClick();
        idle();
    }

    /**
     * The hour index is the 12-hour value minus one: 0 gives 11 (12 AM), 7 gives 6, 13 gives 0 (1
     * PM). The minute index equals the minute, and spinner3 uses index 0 for AM and 1 for PM.
     */
    static void setTime(MainActivity activity, int hour24, int minute) {
        ((Spinner) activity.findViewById(R.id.spinner1)).setSelection((hour24 + 11) % 12);
        ((Spinner) activity.findViewById(R.id.spinner2)).setSelection(minute);
        ((Spinner) activity.findViewById(R.id.spinner3)).setSelection(hour24 < 12 ? 0 : 1);
    }

    /** The label a single alarm gets: "hh:mm:ss AM". */
    static String label(int hour24, int minute) {
        // (hour24 + 11) % 12 + 1 turns 0 into 12, 12 into 12 and 13 into 1; the seconds field
        // always comes from AlarmHome.sunSec.
        return String.format("%02d:%02d:%02d %s", (hour24 + 11) % 12 + 1, minute,
                AlarmHome.sunSec, hour24 < 12 ? "AM" : "PM");
    }

    /** The alarms scheduled to receiver, earliest first. */
    List<ScheduledAlarm> alarmsTo(Class<?> receiver) {
        List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>();
        // Keeps only alarms whose PendingIntent's saved intent names the receiver's class, so
        // heads-up and main alarms can be checked apart.
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class))
                .getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName()
                    .equals(receiver.getName())) {
                alarms.add(alarm);
            }
        }
        Collections.sort(alarms);
        return alarms;
    }

    static long keyId(ScheduledAlarm alarm) {
        // Gives -1 when the intent carries no keyid extra.
        return shadowOf(alarm.operation).getSavedIntent().getLongExtra("keyid", -1);
    }

    /** The next time at hour24:minute, on the given Calendar weekday, or on any day for 0. */
    static long next(int hour24, int minute, int weekday) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour24);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // Starts today at hour24:minute:00.000 and adds one day until the moment is not in the
        // past and, for a nonzero weekday, falls on that day. For example, at 10:00 on a Tuesday,
        // next(9, 0, Calendar.MONDAY) skips today because it is past, then steps on to the next
        // Monday at 09:00.
        while (at.getTimeInMillis() < System.currentTimeMillis()
                || (weekday != 0 && at.get(Calendar.DAY_OF_WEEK) != weekday)) {
            at.add(Calendar.DATE, 1);
        }
        return at.getTimeInMillis();
    }

    /** The app keeps the milliseconds of the moment an alarm is set. */
    static void assertAt(long expected, long triggerAtMs) {
        // The window is half-open. If expected is 60000, values from 60000 to 60999 pass and 61000
        // fails.
        assertTrue("expected " + expected + ", was " + triggerAtMs,
                triggerAtMs >= expected && triggerAtMs < expected + 1000);
    }
}

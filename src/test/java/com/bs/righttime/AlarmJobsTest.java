/*
 * Drives the home screen under Robolectric and checks what setting an alarm produces: scheduled
 * alarms aimed at Alarmtigger, rows in alarms.db, notifications keyed by row id, and toasts.
 * Helpers read a row straight from the database file and fetch a notification by row id. The
 * location helpers fake GPS state and fixes, so sunrise alarms are computed from one fixed point.
 * The last test calls SqlLite directly to check its null-day and not-found rules.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.ILocationManager;
import android.location.Location;
import android.location.LocationManager;

import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

import java.lang.reflect.Proxy;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlarmJobsTest extends AppTest {

    Notification notification(long rowId) {
        // Notification ids are the alarm's row id cast to int, so this finds the notification
        // posted for that row, or null.
        return shadowOf(app.getSystemService(NotificationManager.class)).getNotification((int) rowId);
    }

    static String title(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    ContentValues row(long rowId) {
        // Opens the file read-only and apart from SqlLite, so the check doesn't depend on the
        // app's own connection. A missing row gives empty ContentValues.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("alarms.db").getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = db.rawQuery("SELECT * FROM alarm WHERE _id=?", new String[]{"" + rowId});
        ContentValues values = new ContentValues();
        if (c.moveToFirst()) {
            DatabaseUtils.cursorRowToContentValues(c, values);
        }
        c.close();
        db.close();
        return values;
    }

    @Test
    public void singleAlarmsGetRowAlarmAndNotificationAndRepeatReusesRow() {
        MainActivity activity = launch();
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Two and three hours ahead, wrapped past midnight with % 24, keep both times in the
        // future. Example: at hour 23 the first is 1 and the second is 2.
        int first = (hour + 2) % 24, second = (hour + 3) % 24;
        box(activity, R.id.checkBox1).setChecked(true);
        setTime(activity, first, 10);
        clickSet(activity);
        String timeLeft = ShadowToast.getTextOfLatestToast();
        // [12] accepts 1 or 2 hours, because the gap to first:10 falls under two hours once the
        // current minute is past 10.
        assertTrue(timeLeft, timeLeft.matches("Single Alarm [12] hours .* from now"));
        setTime(activity, second, 20);
        clickSet(activity);

        List<ScheduledAlarm> alarms = alarmsTo(Alarmtigger.class);
        assertEquals(2, alarms.size());
        long[] expected = {next(first, 10, 0), next(second, 20, 0)};
        String[] labels = {label(first, 10), label(second, 20)};
        for (int i = 0; i < 2; i++) {
            long rowId = keyId(alarms.get(i));
            assertAt(expected[i], alarms.get(i).getTriggerAtMs());
            assertEquals(labels[i], row(rowId).getAsString("label"));
            // Each single-alarm row counts one day.
            assertEquals("1", row(rowId).getAsString("count"));
            assertEquals("Single Alarm", title(notification(rowId)));
        }

        // Setting the first time again must not add a row. The repeated toast shows, the label
        // still maps to the first row, and row() returns empty values for the id after the second
        // row.
        setTime(activity, first, 10);
        clickSet(activity);
        assertEquals(app.getString(R.string.repeated), ShadowToast.getTextOfLatestToast());
        SqlLite db = new SqlLite(app).open();
        assertEquals(keyId(alarms.get(0)), db.checkExistingSingleAlarm(labels[0]));
        db.close();
        assertTrue(row(keyId(alarms.get(1)) + 1).size() == 0);
    }

    @Test
    public void weekdayAlarmsShareOneRow() {
        MainActivity activity = launch();
        // Three ticked weekdays must give three scheduled alarms that all carry the same keyid.
        box(activity, R.id.sat).setChecked(true);
        box(activity, R.id.mon).setChecked(true);
        box(activity, R.id.wed).setChecked(true);
        setTime(activity, 6, 30);
        clickSet(activity);

        List<ScheduledAlarm> alarms = alarmsTo(Alarmtigger.class);
        assertEquals(3, alarms.size());
        long rowId = keyId(alarms.get(0));
        ContentValues values = row(rowId);
        for (ScheduledAlarm alarm : alarms) {
            assertEquals(rowId, keyId(alarm));
        }
        long[] days = {next(6, 30, Calendar.SATURDAY), next(6, 30, Calendar.MONDAY),
                next(6, 30, Calendar.WEDNESDAY)};
        // The next Saturday, Monday and Wednesday come in an order that depends on today, so the
        // expected times are sorted to match alarms listed by trigger time.
        java.util.Arrays.sort(days);
        for (int i = 0; i < 3; i++) {
            assertAt(days[i], alarms.get(i).getTriggerAtMs());
        }
        assertEquals("3", values.getAsString("count"));
        // A set of three distinct values shows that each day got its own request code.
        assertEquals(3, new java.util.HashSet<Object>(java.util.Arrays.asList(
                values.getAsString("sat"), values.getAsString("mon"),
                values.getAsString("wed"))).size());
        assertNull(values.getAsString("sun"));
        assertNull(values.getAsString("single"));
        // The title lists the chosen days in Saturday-first order.
        assertEquals("Sat Mon Wed", title(notification(rowId)));
    }

    /** GPS on or off as Settings.Secure reads it on SDK 35, location granted. */
    LocationManager gps(boolean on) {
        // Grants location permissions and sets the GPS provider on the shadow manager. The proxy
        // answers only isProviderEnabledForUser, forwarding it to the shadow manager, and returns
        // null for every other method. Registered as the location binder, it makes a provider
        // check through the system service see the same on or off value.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        final LocationManager manager = app.getSystemService(LocationManager.class);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        ILocationManager service = (ILocationManager) Proxy.newProxyInstance(
                ILocationManager.class.getClassLoader(), new Class<?>[]{ILocationManager.class},
                (proxy, method, args) -> method.getName().equals("isProviderEnabledForUser")
                        ? manager.isProviderEnabled((String) args[0]) : null);
        ShadowServiceManager.addBinderService(Context.LOCATION_SERVICE, ILocationManager.class,
                service);
        return manager;
    }

    static Location place(String provider) {
        Location location = new Location(provider);
        // These coordinates match the ones assertSunriseAlarm gives SunriseSunsetCalculator, so
        // the expected time agrees with the fix the app receives.
        location.setLatitude(51.48);
        location.setLongitude(-0.01);
        return location;
    }

    void assertSunriseAlarm() {
        // Only the hour and minute of yesterday's civil sunrise at the test point are kept, and
        // the expected trigger is built from them with next.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        Calendar sunrise = new SunriseSunsetCalculator(new com.luckycatlabs.sunrisesunset.dto
                .Location(51.48, -0.01), TimeZone.getDefault())
                .getCivilSunriseCalendarForDate(yesterday);
        List<ScheduledAlarm> alarms = alarmsTo(Alarmtigger.class);
        assertEquals(1, alarms.size());
        assertAt(next(sunrise.get(Calendar.HOUR_OF_DAY), sunrise.get(Calendar.MINUTE), 0),
                alarms.get(0).getTriggerAtMs());
        assertEquals("Sunrise Alarm", title(notification(keyId(alarms.get(0)))));
    }

    /** Launches the home screen and sets a sunrise alarm. */
    void setSunriseAlarm() {
        MainActivity activity = launch();
        box(activity, R.id.sunrise).setChecked(true);
        clickSet(activity);
    }

    /** Sets a sunrise alarm with no last fix, so the app waits for a network fix. */
    LocationManager sunriseAlarmWithoutFix() {
        LocationManager manager = gps(true);
        // Both providers are on but no last fix is set, so the app has to wait for one.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        setSunriseAlarm();
        return manager;
    }

    @Test
    public void sunriseAlarmFromLastFix() {
        LocationManager manager = gps(true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
                place(LocationManager.GPS_PROVIDER));
        setSunriseAlarm();
        assertSunriseAlarm();
    }

    @Test
    public void sunriseAlarmWaitsForNetworkFix() {
        LocationManager manager = sunriseAlarmWithoutFix();
        // Until a fix arrives, the app shows location_none and schedules nothing.
        assertEquals(app.getString(R.string.location_none), ShadowToast.getTextOfLatestToast());
        assertTrue(alarmsTo(Alarmtigger.class).isEmpty());

        shadowOf(manager).simulateLocation(place(LocationManager.NETWORK_PROVIDER));
        idle();
        assertSunriseAlarm();
        // A second, different fix with a later elapsed time must still leave one alarm at the time
        // for latitude 51.48, so only the first fix sets it.
        Location later = place(LocationManager.NETWORK_PROVIDER);
        later.setLatitude(51.5);
        later.setElapsedRealtimeNanos(10000000000L);
        shadowOf(manager).simulateLocation(later);
        idle();
        assertSunriseAlarm();
    }

    @Test
    public void networkWaitEndsWithTheScreen() {
        LocationManager manager = sunriseAlarmWithoutFix();
        // Destroying the screen before any fix must end the wait, so a fix that arrives afterwards
        // schedules nothing.
        home.pause().stop().destroy();

        shadowOf(manager).simulateLocation(place(LocationManager.NETWORK_PROVIDER));
        idle();
        assertTrue(alarmsTo(Alarmtigger.class).isEmpty());
    }

    @Test
    public void sunriseAlarmNeedsGps() {
        // With GPS off, the app shows the gps_location toast and schedules nothing.
        gps(false);
        setSunriseAlarm();
        assertEquals(app.getString(R.string.gps_location), ShadowToast.getTextOfLatestToast());
        assertTrue(alarmsTo(Alarmtigger.class).isEmpty());
    }

    @Test
    public void editReplacesSingleAlarmRow() {
        MainActivity activity = launch();
        box(activity, R.id.checkBox1).setChecked(true);
        setTime(activity, 7, 0);
        clickSet(activity);
        long old = keyId(alarmsTo(Alarmtigger.class).get(0));

        // Moves row old to 19:05, which the toast shows as 07:05:00 PM.
        AlarmHome.singleAlarmEdit(activity, 19, 5, 0, (int) old);
        idle();
        assertEquals("Alarm changed to 07:05:00 PM", ShadowToast.getTextOfLatestToast());
        SqlLite db = new SqlLite(app).open();
        long edited = db.checkExistingSingleAlarm("07:05:00 PM");
        // The edit deletes the old row and creates a new one under the new label.
        assertFalse(db.hasEntry(old));
        db.close();
        ScheduledAlarm alarm = null;
        // Keeps the alarm whose keyid is the new row. The old row's broadcast may still be
        // scheduled, and Alarmtigger ignores it because the row is gone.
        for (ScheduledAlarm scheduled : alarmsTo(Alarmtigger.class)) {
            alarm = keyId(scheduled) == edited ? scheduled : alarm;
        }
        assertAt(next(19, 5, 0), alarm.getTriggerAtMs());
        assertNotNull(notification(edited));
    }

    @Test
    public void sqlLiteKeepsNullDaysAndAnswersZeroWhenNotFound() {
        SqlLite db = new SqlLite(app).open();
        // The row holds "11" in sat only. updateEntry then adds "22" in mon without clearing sat,
        // because null days are skipped.
        long rowId = db.createEntry("06:30:00 AM", "11", null, null, null, null, null, null,
                null, "R", "");
        db.updateEntry((int) rowId, null, null, "22", null, null, null, null);
        assertEquals(rowId, db.checkExistingAlarm("11"));
        assertEquals(rowId, db.checkExistingAlarm("22"));
        assertEquals(0, db.checkExistingAlarm("33"));
        // single is null here, so the single-alarm lookup for this label answers 0.
        assertEquals(0, db.checkExistingSingleAlarm("06:30:00 AM"));
        db.close();
    }
}

/*
 * Checks the home screen before any alarm is set. Launching shows 7:00 AM, the default tone, the
 * shared spinner typeface and a first-launch dialog that a second launch does not repeat. Pressing
 * Set with nothing checked only warns and animates both checkbox groups. The single, sunrise and
 * weekday modes disable one another, and DayForecast formats its timestamp as day/month/year.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.Spinner;

import com.bs.righttime.model.DayForecast;

import java.time.Duration;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends AppTest {

    @Test
    public void startShowsHomeScreenAndFirstLaunchDialogOnce() {
        MainActivity activity = launch();
        assertEquals("7", ((Spinner) activity.findViewById(R.id.spinner1)).getSelectedItem());
        assertEquals("00", ((Spinner) activity.findViewById(R.id.spinner2)).getSelectedItem());
        assertEquals("AM", ((Spinner) activity.findViewById(R.id.spinner3)).getSelectedItem());
        assertEquals("Default Tone",
                ((Spinner) activity.findViewById(R.id.mytone)).getSelectedItem());
        // The hour spinner's selected view must use the AlarmHome.myFonts typeface, compared with
        // equals on the Typeface object.
        assertEquals(AlarmHome.myFonts, ((android.widget.TextView) ((Spinner) activity
                .findViewById(R.id.spinner1)).getSelectedView()).getTypeface());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.first_title), shadowOf(dialog).getTitle());

        // A second launch in the same test must add no dialog, because getShownDialogs counts
        // every dialog shown since the test began.
        launch();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void setWithNothingChosenShakesBothGroups() {
        MainActivity activity = launch();
        clickSet(activity);
        assertEquals(app.getString(R.string.select_checkbox), ShadowToast.getTextOfLatestToast());
        // Advances the looper clock by 200 ms, so a started scale animation is mid-run; a scale
        // still at 1 would mean neither group was animated.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotEquals(1f, activity.findViewById(R.id.allalarm).getScaleX(), 0.001f);
        assertNotEquals(1f, activity.findViewById(R.id.alldayalarm).getScaleX(), 0.001f);
        // Besides the toast, no alarm may reach Alarmtigger when nothing is chosen.
        assertTrue(alarmsTo(Alarmtigger.class).isEmpty());
    }

    @Test
    public void modesExcludeEachOther() {
        MainActivity activity = launch();
        CheckBox single = box(activity, R.id.checkBox1), sunrise = box(activity, R.id.sunrise);
        CheckBox sat = box(activity, R.id.sat), mon = box(activity, R.id.mon);

        // Checking single disables the sunrise and weekday boxes. Checking sunrise disables single
        // and the weekdays, and clearing it enables them all again.
        single.setChecked(true);
        assertFalse(sunrise.isEnabled() || sat.isEnabled() || box(activity, R.id.fri).isEnabled());
        single.setChecked(false);
        sunrise.setChecked(true);
        assertFalse(single.isEnabled() || mon.isEnabled());
        sunrise.setChecked(false);
        assertTrue(single.isEnabled() && sat.isEnabled() && mon.isEnabled());

        // The weekday boxes count as one group: while Monday stays checked after Saturday is
        // cleared, single and sunrise remain disabled, and only clearing the last day enables them
        // again.
        sat.setChecked(true);
        mon.setChecked(true);
        sat.setChecked(false);
        assertFalse(single.isEnabled() || sunrise.isEnabled());
        mon.setChecked(false);
        assertTrue(single.isEnabled() && sunrise.isEnabled());
    }

    @Test
    public void forecastDateIsDayMonthYear() {
        DayForecast forecast = new DayForecast();
        Calendar day = Calendar.getInstance();
        // Calendar.MARCH is 2 but prints as 03, and days and months are zero-padded, so 5 March
        // 2024 becomes 05/03/2024; the late hour checks that only the date is shown.
        day.set(2024, Calendar.MARCH, 5, 23, 30);
        forecast.timestamp = day.getTimeInMillis();
        assertEquals("05/03/2024", forecast.getStringDate());
    }
}

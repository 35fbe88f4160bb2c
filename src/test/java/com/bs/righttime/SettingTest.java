/*
 * Checks the home background. With no choice made, it shows a picture picked by weekday and by
 * whether the hour is day or night. Picking a grid item in Setting replaces that picture on the
 * next resume, and ticking random brings the daily picture back.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.GridView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingTest extends AppTest {

    static final int[] DAY = {R.drawable.day1, R.drawable.day2, R.drawable.day3,
            R.drawable.day4, R.drawable.day5, R.drawable.day6, R.drawable.day7};
    /**
     * Both arrays are indexed by DAY_OF_WEEK - 1, Sunday first; NIGHT's index 2 is R.drawable.bg.
     */
    static final int[] NIGHT = {R.drawable.night1, R.drawable.night2, R.drawable.bg,
            R.drawable.night4, R.drawable.night5, R.drawable.night6, R.drawable.night7};

    static int todaysPicture() {
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Hours 7 to 17 use DAY; hours 0 to 6 and 18 to 23 use NIGHT. For example, Tuesday at
        // 12:00 gives DAY[3 - 1], which is day3.
        return (hour > 6 && hour < 18 ? DAY : NIGHT)[now.get(Calendar.DAY_OF_WEEK) - 1];
    }

    int background(MainActivity activity) {
        // getCreatedFromResId gives the drawable resource the background was loaded from.
        return shadowOf(activity.findViewById(R.id.LinearLayout1).getBackground())
                .getCreatedFromResId();
    }

    @Test
    public void chosenBackgroundReplacesTodaysPictureUntilRandomAgain() {
        MainActivity activity = launch();
        assertEquals(todaysPicture(), background(activity));

        shadowOf(activity).clickMenuItem(0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Setting.class.getName(), opened.getComponent().getClassName());
        Setting setting = Robolectric.buildActivity(Setting.class, opened).setup().get();
        GridView backgrounds = setting.findViewById(R.id.backgrounds);
        // Grid position 11 is asserted below to show R.drawable.night5.
        shadowOf(backgrounds).performItemClick(11);
        // Pausing and resuming makes the home screen pick up the new choice before its background
        // is read.
        home.pause().resume();
        assertEquals(R.drawable.night5, background(activity));

        ((CheckBox) setting.findViewById(R.id.randombg)).setChecked(true);
        home.pause().resume();
        assertEquals(todaysPicture(), background(activity));
    }
}

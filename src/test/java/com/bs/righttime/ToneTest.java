/*
 * Checks tone choice on the home screen. Selecting a fixed tone writes its name and index to the
 * player preferences. Index 3 opens SelectTone, whose list shows the audio files found on external
 * storage; picking one adds its path as a fifth spinner entry, which is then selected and stored.
 */
package com.bs.righttime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.ListView;
import android.widget.Spinner;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToneTest extends AppTest {

    /**
     * The same preferences file RingTest writes a path into for the alarm to play.
     */
    SharedPreferences player() {
        return app.getSharedPreferences("player", Context.MODE_PRIVATE);
    }

    @Test
    public void fixedTonesStoreTheirNames() {
        Spinner tone = launch().findViewById(R.id.mytone);
        String[] names = {"mob2", "mob3", "mob"};
        for (int i = 0; i < 3; i++) {
            // Goes 1, 2, 0 because the spinner opens on index 0, and selecting the current item
            // again fires no selection listener; names line up as 1 for mob2, 2 for mob3 and 0 for
            // mob.
            tone.setSelection((i + 1) % 3);
            idle();
            assertEquals(names[i], player().getString("name", null));
            assertEquals((i + 1) % 3, player().getInt("selection", -1));
        }
    }

    @Test
    public void sdCardPickBecomesFifthToneSelected() throws Exception {
        // The read permission and a mounted card let the app list external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        File picked = new File(Environment.getExternalStorageDirectory(), "wake.ogg");
        // notes.txt must be left out: the count of 2 shows that only bell.mp3 in Music and
        // wake.ogg at the root are offered.
        assertTrue(new File(music, "bell.mp3").createNewFile()
                && picked.createNewFile() && new File(music, "notes.txt").createNewFile());
        MainActivity activity = launch();
        Spinner tone = activity.findViewById(R.id.mytone);
        tone.setSelection(3);
        idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectTone.class.getName(), started.getComponent().getClassName());
        SelectTone select = Robolectric.buildActivity(SelectTone.class, started).setup().get();
        ListView list = select.getListView();
        assertEquals(2, list.getCount());
        assertEquals("wake.ogg", list.getItemAtPosition(1));
        shadowOf(list).performItemClick(1);
        // Picking a file finishes SelectTone at once.
        assertTrue(select.isFinishing());

        // Resuming home lets it read the pick; the path then sits after the four fixed entries, at
        // index 4.
        home.pause().resume();
        idle();
        assertEquals(4, tone.getSelectedItemPosition());
        assertEquals(picked.getAbsolutePath(), tone.getSelectedItem());
        assertEquals(picked.getAbsolutePath(), player().getString("name", null));
    }
}

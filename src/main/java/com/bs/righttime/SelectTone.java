/*
 * Walks the external storage tree recursively at start and collects every file whose name ends in
 * a known audio extension, then lists their names. Tapping a row saves that file's absolute path
 * and the selection index to the "player" preferences and closes the screen. The tones list and
 * the adapter's names are built in the same order, so one list position indexes both.
 */
package com.bs.righttime;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the audio files on external storage, its folders included. A pick is stored in the
 * "player" preferences as "filename", with 4, its place in AlarmHome's tone list, as "selection".
 */
public class SelectTone extends ListActivity {

    static final String[] AUDIO = {".mp3", ".ogg", ".wav", ".m4a", ".aac", ".amr",
            ".flac", ".mid"};
    List<File> tones = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_tone);

        findTones(Environment.getExternalStorageDirectory());
        List<String> names = new ArrayList<String>();
        for (File tone : tones) {
            names.add(tone.getName());
        }
        setListAdapter(new ArrayAdapter<String>(this, R.layout.mylayout, names));
    }

    private void findTones(File dir) {
        // listFiles returns null for a folder that can't be read, which ends that branch instead
        // of failing the whole walk.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        // Sorting each folder's entries keeps the list order stable between runs. The walk is
        // depth-first, so a sub-folder's tones appear at the point where that folder sorts.
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                findTones(file);
            } else {
                for (String extension : AUDIO) {
                    // The name is lower-cased first, so "SONG.MP3" matches ".mp3"; break ends the
                    // check at the first match.
                    if (file.getName().toLowerCase().endsWith(extension)) {
                        tones.add(file);
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        getSharedPreferences("player", Context.MODE_PRIVATE).edit()
                .putString("filename", tones.get(position).getAbsolutePath())
                .putInt("selection", 4)
                .commit();
        finish();
    }
}

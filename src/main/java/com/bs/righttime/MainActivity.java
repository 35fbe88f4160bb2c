/*
 * Hosts the AlarmHome fragment in the activity's content frame and exposes that frame as a static
 * root view. Its single options-menu entry opens the Setting activity, and CreateToast is the
 * shared way the app shows long toasts.
 */
package com.bs.righttime;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

/**
 * Launcher activity: shows AlarmHome in its content view and opens Setting from the options menu.
 */
public class MainActivity extends FragmentActivity {

    /**
     * The content root, handed to CreateToast by the rest of the app.
     */
    public static View root;
    public static boolean showAds = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // root is reassigned on every onCreate, so it refers to the content frame of the most
        // recently created MainActivity.
        root = findViewById(android.R.id.content);
        // The fragment is added only when there is no saved state, because after rotation the
        // fragment manager restores the old AlarmHome and a second one would stack on it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AlarmHome()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.setting);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The only item opens the background settings.
        startActivity(new Intent(this, Setting.class));
        return true;
    }

    public static void CreateToast(Context context, String text, View view) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}

/*
 * Shows a grid of fourteen background drawables and a random checkbox, both backed by the
 * "setting" preferences file. Toggling the checkbox saves "randombg" at once. Tapping a picture
 * saves its drawable id as "bgwall", sets "randombg" to false and unticks the box. Random is on
 * until the user first changes it, because the value is read with a default of true.
 */
package com.bs.righttime;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Chooses the home screen's background: "randombg" picks today's day or night picture, else
 * "bgwall" holds the drawable id of the chosen one.
 */
public class Setting extends Activity {

    /**
     * Public and static, so other code opens the same preferences under this name.
     */
    public static String filename = "setting";
    /**
     * A grid position indexes this array; the value stored in the preferences is the resource id
     * itself, not the position.
     */
    static final int[] BACKGROUNDS = {R.drawable.bg, R.drawable.day1, R.drawable.day2,
            R.drawable.day3, R.drawable.day4, R.drawable.day5, R.drawable.day6,
            R.drawable.day7, R.drawable.night1, R.drawable.night2, R.drawable.night4,
            R.drawable.night5, R.drawable.night6, R.drawable.night7};

    SharedPreferences settings;
    CheckBox random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        settings = getSharedPreferences(filename, Context.MODE_PRIVATE);

        random = (CheckBox) findViewById(R.id.randombg);
        random.setChecked(settings.getBoolean("randombg", true));
        random.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                settings.edit().putBoolean("randombg", isChecked).commit();
            }
        });

        GridView grid = (GridView) findViewById(R.id.backgrounds);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return BACKGROUNDS.length;
            }

            @Override
            public Object getItem(int position) {
                return BACKGROUNDS[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled ImageView is reused as it is. Only a new one gets the FIT_XY scale
                // type, full width and a fixed height of 160 pixels, so every cell keeps the same
                // size.
                ImageView image = (ImageView) convertView;
                if (image == null) {
                    image = new ImageView(Setting.this);
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                    image.setLayoutParams(new GridView.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 160));
                }
                image.setImageResource(BACKGROUNDS[position]);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                settings.edit().putInt("bgwall", BACKGROUNDS[position])
                        .putBoolean("randombg", false).commit();
                // If the box was ticked, setChecked fires the change listener, which writes
                // randombg false again, matching the value just committed.
                random.setChecked(false);
            }
        });
    }
}

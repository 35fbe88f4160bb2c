/*
 * Adapts a string array for a spinner: the closed view uses the spinner_ampm layout and the open
 * list uses spinner_bg. Both getView and getDropDownView reuse the TextView that ArrayAdapter
 * builds and only set the shared static typeface AlarmHome.myFonts on it.
 */
package com.bs.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bs.righttime.AlarmHome;
import com.bs.righttime.R;

/**
 * Spinner adapter that shows its items in the app's font, AlarmHome.myFonts.
 */
public class MyArrayAdapter extends ArrayAdapter<String> {

    public MyArrayAdapter(Context context, String[] objects) {
        super(context, R.layout.spinner_ampm, objects);
        setDropDownViewResource(R.layout.spinner_bg);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds only while the layout's root is a TextView, which is also what
        // ArrayAdapter needs when given just a layout id.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setTypeface(AlarmHome.myFonts);
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        view.setTypeface(AlarmHome.myFonts);
        return view;
    }
}

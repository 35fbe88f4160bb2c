/*
 * Turns a chosen time and mode into scheduled alarm broadcasts. onClick reads the hour, minute and
 * AM/PM spinners into static strings and dispatches to singleAlarm, to sunriseAlarm after a
 * location lookup and a civil-sunrise calculation, or to one helper per checked weekday that finds
 * that day of month and calls dayAlarm. Each path first lets setCalendar or mycalendar store the
 * trigger in the static alarmClock and call militohour, then writes a SqlLite row and registers an
 * Alarmtigger broadcast with AlarmManager. The static helpers work on throwaway instances, so the
 * views, labels and ids they read sit in static fields that onCreateView and onClick must fill
 * first.
 */
package com.bs.righttime;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.bs.adapter.MyArrayAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class AlarmHome extends Fragment implements View.OnClickListener,
        ActionBar.OnNavigationListener {

    /**
     * Hour, minute and AM/PM pickers. onClick builds the time from their selected positions, so
     * the text shown in the pickers never reaches the stored label.
     */
    Spinner hour, min, dn;
    /**
     * Static so the static alarm helpers, which run on new AlarmHome instances that have no view
     * of their own, can still reach the checkboxes bound by init. They stay null until
     * onCreateView has run once.
     */
    static CheckBox single, sat, sun, mon, tus, wed, thu, fri;
    static CheckBox sunrise;
    static View rootView;
    /**
     * Seconds of the last computed sunrise. singleAlarm and sunriseAlarm both append it,
     * zero-padded, as the seconds part of the stored label; it is 0 until a sunrise has been
     * computed.
     */
    static int sunSec = 0;
    TextView tv;
    public static Typeface myFonts;
    LinearLayout linear;
    public static int mysetime, myhourtime, mymintime, mydaytime;
    /**
     * Day of month chosen by the weekday helpers and passed on to dayAlarm. It can exceed the
     * month's length, for example 29 + 4 = 33, which mycalendar hands to the lenient Calendar to
     * roll into the next month.
     */
    static int date;
    /**
     * Shared time strings. onClick fills them, and dayAlarm reads Ttotal as the label of the row
     * it creates, so a weekday alarm relies on onClick having rebuilt Ttotal first. singleAlarm
     * and sunriseAlarm overwrite Ttotal with their own label.
     */
    static String Thour, Tmin, Tdn, Ttotal, Tsec;
    public static String myfile = "save";
    /**
     * Tone picker; the listener in onCreateView maps its positions to entries in the player
     * preferences.
     */
    static Spinner spin;
    String[] path = {"Default Tone", "Android Tone", "Police Tone", "On SD Card"};

    File mypath = null;
    Button setAlarm;
    public final static int selection = 6;
    Context context;
    /**
     * Request code of the click in progress, the low 32 bits of the current time taken in onClick,
     * so it can be negative. dayAlarm replaces it for each weekday after the first.
     */
    static int _id;
    /**
     * Row id of the weekday entry made during the current click. The first dayAlarm sets it, later
     * days update that row, and onClick uses it for the notification and day count before
     * resetting it to 0.
     */
    static long id = 0;
    LocationManager locationManager;
    MyLocationListener mylocation;
    /**
     * "true" when external storage is mounted read-write or read-only, otherwise "false"; only the
     * SD card tone choice reads it.
     */
    String checkstate = null;
    SharedPreferences settings;
    Tracker t;
    String name;
    /**
     * songflag is set to 1 once the SD card picker opens and makes the next onResume rebuild the
     * tone list; storeid holds the row that dayAlarm updates for a further weekday.
     */
    static int songflag = 0, storeid = 0;
    /**
     * Epoch milliseconds of the next trigger. setCalendar and mycalendar write it, and the
     * scheduling code reads it straight after, so those calls must come first.
     */
    static long alarmClock = 0;

    /**
     * File name of the custom tone from the player preferences, or null when none has been saved.
     */
    String song = null;
    /**
     * Backing list of the tone adapter: up to four built-in names, then the custom file when one
     * exists. Removing an entry here changes what the spinner offers.
     */
    static List<String> words;
    static ArrayAdapter<String> adapter;
    /**
     * Saved spinner position that ringtone restores.
     */
    int svalue = 0;
    public static String namesdays = "", nameshours = "", namesmins = "",
            namesSeconds = "", namesMS = "", namesmsg = "";
    SharedPreferences player;
    ArrayAdapter<String> adapter1;
    int wallpaper = 0;
    TextView comName;
    boolean randombg;
    /**
     * The two DN labels, loaded in onCreateView. singleAlarmEdit uses index 1 for afternoon hours
     * and index 0 otherwise, and the sunrise path in onClick uses index 0.
     */
    static String[] timeam = new String[2];

    /**
     * Inflates the layout and wires up everything onClick later relies on: analytics, views, ad,
     * unit words, tone list, storage state, mode listeners, pickers and the permission prompt. The
     * static fields filled here (rootView, the checkboxes, the unit words, timeam) are what the
     * static alarm helpers read, so no alarm may be set before this has run once.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Kept static; onClick looks up the two alarm sections on it for the shake animation.
        rootView = inflater.inflate(R.layout.fragment_alarm, container, false);
        // get tracker object
        t = ((GoogleAnalyticsApp) getActivity().getApplication())
                .getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);

        // tracker options
        t.setScreenName("Home");
        // The screen name is set before the view hit is sent, so the hit is recorded under Home.
        t.enableAdvertisingIdCollection(true);
        // send a screen view hit
        t.send(new HitBuilders.AppViewBuilder().build());

        // Holds the background choices that onResume reads, so it must be set before the first
        // onResume.
        settings = getActivity().getSharedPreferences(Setting.filename,
                Context.MODE_PRIVATE);

        // init binds the views before ringtone, checkedChange and the adapters below use them.
        init(rootView);

        // Getting the font type
        myFonts = Typeface.createFromAsset(getActivity().getAssets(),
                getResources().getString(R.string.font));
        // The banner is loaded only when MainActivity.showAds is true; otherwise the ad view gets
        // no request.
        if (MainActivity.showAds) {
            AdView mAdView = (AdView) rootView.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // These unit words are static because militohour runs on the new AlarmHome instances made
        // by the static helpers, which are never attached and cannot read resources themselves.
        // They must be loaded before any alarm is set.
        namesdays = getResources().getString(R.string.days);
        nameshours = getResources().getString(R.string.hours);
        namesmins = getResources().getString(R.string.minutes);
        namesSeconds = getResources().getString(R.string.seconds);
        namesMS = getResources().getString(R.string.ms);
        namesmsg = getResources().getString(R.string.alarm_after);

        FirstLaunch.app_launched(getActivity());
        // The player preferences hold the chosen tone: a name, its spinner position, and the
        // custom file name that position 4 reads.
        player = getActivity().getSharedPreferences("player",
                Context.MODE_PRIVATE);

        // ringtone needs player, set just above, and spin, bound by init.
        ringtone();

        // Kept for the toasts, notification and database calls that onClick makes later.
        context = getActivity();
        // The storage state decides whether the SD card choice may open the picker.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            // We can read and write the media
            checkstate = "true";
        } else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            // We can only read the media
            checkstate = "true";

        } else {
            // We can neither read nor write the media
            checkstate = "false";
        }

        checkedChange();

        // Position 3 never stores a selection, so the position that ringtone restores is 0, 1, 2
        // or 4, and restoring it never opens the picker by itself.
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Positions 0 to 2 store a built-in tone key with its position; position 4 copies
                // the saved custom file name into name.
                switch (position) {
                    case 0:
                        SharedPreferences.Editor editor = player.edit();
                        editor.putString("name", "mob");
                        editor.putInt("selection", 0);
                        editor.commit();

                        break;
                    case 1:
                        SharedPreferences.Editor editor1 = player.edit();
                        editor1.putString("name", "mob2");
                        editor1.putInt("selection", 1);
                        editor1.commit();
                        break;

                    case 2:
                        SharedPreferences.Editor editor2 = player.edit();
                        editor2.putString("name", "mob3");
                        editor2.putInt("selection", 2);
                        editor2.commit();
                        break;

                    case 3:
                        // From API 23 the picker opens only once storage read permission is
                        // granted; without it the request goes out under code 200 and the choice
                        // does nothing more until it is picked again.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
                            } else {
                                if (checkstate.equals("true")) {
                                    // Getting values from SD Card
                                    Intent i = new Intent(getActivity(), SelectTone.class);
                                    i.putExtra("sound", 1);
                                    startActivity(i);
                                    // The old custom entry is dropped from the list before a new
                                    // file is picked; songflag then makes onResume rebuild the
                                    // list with whatever file name is saved.
                                    if (song != null)
                                        words.remove(song);

                                    songflag = 1;
                                }
                            }
                        } else {
                            if (checkstate.equals("true")) {
                                // Getting values from SD Card
                                Intent i = new Intent(getActivity(), SelectTone.class);
                                i.putExtra("sound", 1);
                                startActivity(i);
                                if (song != null)
                                    words.remove(song);

                                songflag = 1;
                            }
                        }
                        break;

                    case 4:
                        // Position 4 exists only when ringtone appended a custom file, so filename
                        // is normally present here. commit writes synchronously before the
                        // listener returns.
                        song = player.getString("filename", null);
                        SharedPreferences.Editor editor4 = player.edit();
                        editor4.putString("name", song);
                        editor4.putInt("selection", 4);
                        editor4.commit();
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });

        // Arrays for the hour and minute pickers; timeam keeps the DN labels for the static label
        // builders.
        String[] arrayHours = getResources().getStringArray(R.array.hour);
        String[] arrayMins = getResources().getStringArray(R.array.min);
        timeam = getResources().getStringArray(R.array.DN);

        MyArrayAdapter hourAdapter = new MyArrayAdapter(getActivity(), arrayHours);

        hour.setAdapter(hourAdapter);
        // Position 6 is the default hour; onClick adds 1 to the position, so it yields "07".
        hour.setSelection(6);

        MyArrayAdapter minAdapter = new MyArrayAdapter(getActivity(), arrayMins);
        min.setAdapter(minAdapter);

        // onClick maps position 0 of this picker to "AM" and any other position to "PM", whatever
        // text the DN array holds.
        ArrayAdapter<CharSequence> dnadapter = ArrayAdapter
                .createFromResource(getActivity(), R.array.DN, R.layout.spinner_ampm);
        dnadapter.setDropDownViewResource(R.layout.spinner_bg);
        dn.setAdapter(dnadapter);

        setAlarm.setOnClickListener(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The prompt is shown only when all three permissions are missing. Only one request
            // can be pending, so location and storage are asked for together under code 100.
            if (getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Location and storage are asked for together, so one answer covers both the
                // sunrise path and the SD card tone.
                getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true only when the fragment is attached and the active network reports connected; a
     * detached fragment gets false instead of an exception.
     */
    private boolean isNetworkAvailable() {
        boolean hasConnected = false;

        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                hasConnected = true;
            }
        }
        return hasConnected;
    }

    /**
     * Rebuilds the tone list from preferences: up to the first four entries of the ringtones
     * array, then the saved custom file. Example: with four built-in names and a saved file the
     * list has five entries and position 4 is the file; without a file, position 4 does not exist.
     * A new adapter is set each time, so the listener always edits the current list.
     */
    private void ringtone() {
        svalue = player.getInt("selection", 0);
        song = player.getString("filename", null);

        String[] datas = getResources().getStringArray(R.array.ringtones);
        words = new ArrayList<String>();

        // Each index is guarded, so a shorter ringtones array just gives fewer entries.
        if (datas.length > 0) {
            words.add(datas[0]);
        }
        if (datas.length > 1) {
            words.add(datas[1]);
        }
        if (datas.length > 2) {
            words.add(datas[2]);
        }
        if (datas.length > 3) {
            words.add(datas[3]);
        }

        if (song != null)
            words.add(song);
        adapter = new ArrayAdapter<String>(getActivity(), R.layout.mylayout,
                words);
        adapter.setDropDownViewResource(R.layout.spin_bg);

        spin.setAdapter(adapter);
        spin.setSelection(svalue);
    }

    /**
     * Builds the launcher broadcast that asks the home screen to add an icon named Right Time,
     * with the app icon, that opens this class with ACTION_MAIN. Whether an icon appears depends
     * on the launcher handling that action.
     */
    private void addShortcut() {
        // Adding shortcut on Home screen
        Intent shortcutIntent = new Intent(getActivity(),
                AlarmHome.class);

        shortcutIntent.setAction(Intent.ACTION_MAIN);

        Intent addIntent = new Intent();
        addIntent
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Right Time");
        addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(
                        getActivity(),
                        R.mipmap.ic_launcher));
        addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");

        getActivity().sendBroadcast(addIntent);
    }

    /**
     * Binds every widget field from the inflated layout; all later setup and the static helpers
     * depend on these references.
     */
    private void init(View rootView) {
        sunrise = (CheckBox) rootView.findViewById(R.id.sunrise);
        hour = (Spinner) rootView.findViewById(R.id.spinner1);
        min = (Spinner) rootView.findViewById(R.id.spinner2);
        dn = (Spinner) rootView.findViewById(R.id.spinner3);
        setAlarm = (Button) rootView.findViewById(R.id.setAlarm);
        single = (CheckBox) rootView.findViewById(R.id.checkBox1);
        sat = (CheckBox) rootView.findViewById(R.id.sat);
        sun = (CheckBox) rootView.findViewById(R.id.sun);
        mon = (CheckBox) rootView.findViewById(R.id.mon);
        tus = (CheckBox) rootView.findViewById(R.id.tus);
        wed = (CheckBox) rootView.findViewById(R.id.wed);
        thu = (CheckBox) rootView.findViewById(R.id.thu);
        fri = (CheckBox) rootView.findViewById(R.id.fri);
        spin = (Spinner) rootView.findViewById(R.id.mytone);
        linear = (LinearLayout) rootView.findViewById(R.id.LinearLayout1);

    }

    @Override
    public void onClick(View view) {
        // The rating prompt is offered only when a network is connected or connecting.
        if (isOnline()) {
            AppRater.app_launched(getActivity());
        }
        myhourtime = 10;
        mymintime = 12;
        mysetime = 0;
        mydaytime = 7;
        int hourval;  //The value saves sunrise/sunset or single alarm in hours
        int minval;   //The value saves sunrise/sunset or single alarm in minute
        // The hour text comes from the spinner position plus one, not from the spinner's label.
        Thour = String.valueOf(hour.getSelectedItemPosition() + 1);
        Tmin = min.getSelectedItem().toString();
        Tdn = dn.getSelectedItem().toString();
        Tsec = "00";

        // This first label uses the raw values and only serves as the action of the analytics
        // event; the padded form is built further down.
        Ttotal = Thour + ":" + Tmin + ":" + Tsec + " " + Tdn;

        // The event label joins the two flags, for example "truefalse" for a single alarm with
        // sunrise unchecked.
        t.send(new HitBuilders.EventBuilder().setCategory("Set ALarm")
                .setAction(Ttotal).setLabel(String.valueOf(single.isChecked()) + String.valueOf(sunrise.isChecked()))
                .build());

        // Getting Hour Values
        for (int i = 0; i < 12; i++) {
            // Position 0 to 8 gives "01" to "09", and 9 to 11 gives "10" to "12". Example:
            // position 6 gives "07", which Integer.valueOf later reads as 7.
            if (hour.getSelectedItemPosition() == i && i < 9) {
                Thour = "0" + String.valueOf(i + 1);
            } else if (hour.getSelectedItemPosition() == i)
                Thour = String.valueOf(i + 1);
        }
        // Getting Minute Values
        for (int i = 0; i < 60; i++) {
            // Minutes use the position directly with the same padding: position 5 gives "05",
            // position 45 gives "45".
            if (min.getSelectedItemPosition() == i && i < 10) {
                Tmin = "0" + String.valueOf(i);
            } else if (min.getSelectedItemPosition() == i)
                Tmin = String.valueOf(i);
        }

        // Getting AM/PM Value
        if (dn.getSelectedItemPosition() == 0) {
            // Literal "AM" and "PM" are used instead of the spinner text, because setCalendar and
            // mycalendar compare against "PM".
            Tdn = "AM";
        } else {
            Tdn = "PM";
        }

        // The final label, for example "07:05:00 AM", is what weekday rows and the weekday
        // notification use.
        Ttotal = Thour + ":" + Tmin + ":" + Tsec + " " + Tdn;
        // Shared request code for this click; dayAlarm looks up and creates the weekday row under
        // it, so it must be set before the weekday helpers run.
        _id = (int) System.currentTimeMillis();

        // Modes are tested in the order single, sunrise, weekdays; checkedChange disables the
        // others while one is chosen, so normally only one branch applies.
        if (single.isChecked()) {
            // Calling method for single alarm which is defined below
            singleAlarm(getActivity(), "Single", Integer.valueOf(Thour),
                    Integer.valueOf(Tmin), Tdn);
        } else if (sunrise.isChecked()) {
            // Getting Sunrise Time
            boolean gpsSystem = displayGpsStatus();
            isNetworkAvailable();

            // Only the GPS setting is tested; with it off the user gets a toast and nothing is
            // scheduled, even when other providers are on.
            if (gpsSystem == false) {
                MainActivity.CreateToast(context, getResources()
                        .getString(R.string.gps_location), MainActivity.root);
            } else {
                // getLastKnownLocation also assigns locationManager, which the request for updates
                // below and onDestroy use.
                Location myLocation = getLastKnownLocation();
                if (myLocation != null) {
                    //Getting lat/lng values
                    WeatherFrag.latitude = myLocation.getLatitude();
                    WeatherFrag.longitude = myLocation.getLongitude();

                    TimeZone tz = TimeZone.getDefault();

                    // Using the device's default time zone
                    com.luckycatlabs.sunrisesunset.dto.Location location = new com.luckycatlabs.sunrisesunset.dto.Location(
                            WeatherFrag.latitude, WeatherFrag.longitude);
                    // Results come out in the device's default zone, the same zone the Calendar in
                    // setCalendar uses.
                    SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(location, tz);
                    Calendar sunriseCal = Calendar.getInstance();

                    // Using the previous day's date
                    sunriseCal.add(Calendar.DATE, -1);

                    //Calling function by passing calendar instance object which returns Sunrise time in hrs/min/sec
                    sunriseCal = calculator.getCivilSunriseCalendarForDate(sunriseCal);
                    // Calendar.HOUR runs from 0 to 11 and is paired with AM_PM below, the 12-hour
                    // form setCalendar expects. A sunrise at 00:xx AM arrives there as hour 0.
                    hourval = sunriseCal.get(Calendar.HOUR);
                    minval = sunriseCal.get(Calendar.MINUTE);
                    // sunSec is static so that sunriseAlarm can pad it into its label.
                    sunSec = sunriseCal.get(Calendar.SECOND);

                    // Verifying if it is AM or PM according to sunrise/sunset value
                    String tdn;
                    // AM_PM picks the tdn that setCalendar turns back into a 24 hour hour.
                    // Example: 6:42 PM gives hour 6 and "PM", which setCalendar makes 18.
                    if (sunriseCal.get(Calendar.AM_PM) == Calendar.AM) {
                        // AM
                        tdn = "AM";
                    } else {
                        // PM
                        tdn = "PM";
                    }

                    //Changing hrs, min & sec values to string and passing to the String type
                    String sHour = hourval > 9 ? String.valueOf(hourval) : "0" + String.valueOf(hourval);
                    String sMin = minval > 9 ? String.valueOf(minval) : "0" + String.valueOf(minval);
                    String sSec = sunSec > 9 ? String.valueOf(sunSec) : "0" + String.valueOf(sunSec);
                    Ttotal = sHour + ":" + sMin + ":" + sSec + " "
                            + timeam[0];

                    // Only hour, minute and tdn are passed, so setCalendar schedules the next
                    // occurrence of that clock time: today if it is still ahead, otherwise
                    // tomorrow.
                    sunriseAlarm(getActivity(), "Sunrise", hourval, minval, tdn);
                } else {
                    // No last known location: requesting network location updates

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // With no last known fix, network updates are requested at most every
                        // 5,000 ms or 10 m. The first delivered location schedules a sunrise
                        // alarm through MyLocationListener, which then stops the updates.
                        if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                                getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // Returning here leaves nothing scheduled; the button has to be
                            // pressed again once permission is granted.
                            getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                            return;
                        } else {
                            mylocation = new MyLocationListener();
                            locationManager
                                    .requestLocationUpdates(
                                            LocationManager.NETWORK_PROVIDER, 5000,
                                            10, mylocation);
                            MainActivity.CreateToast(context, getResources()
                                    .getString(R.string.location_none), MainActivity.root);
                        }
                    } else {
                        // Below API 23 no runtime check is needed, so updates are requested at
                        // once with the same 5,000 ms and 10 m limits.
                        mylocation = new MyLocationListener();
                        locationManager
                                .requestLocationUpdates(
                                        LocationManager.NETWORK_PROVIDER, 5000,
                                        10, mylocation);
                        MainActivity.CreateToast(context, getResources()
                                .getString(R.string.location_none), MainActivity.root);
                    }
                }

            }
        } else if (!sat.isChecked() && !sun.isChecked() && !mon.isChecked()
                && !tus.isChecked() && !wed.isChecked() && !thu.isChecked()
                && !fri.isChecked()) {

            // Neither single, sunrise nor any weekday is checked, so both sections shake for 700
            // ms and a toast asks for a selection; nothing is scheduled.
            YoYo.with(Techniques.Tada)
                    .duration(700)
                    .playOn(rootView.findViewById(R.id.allalarm));
            YoYo.with(Techniques.Tada)
                    .duration(700)
                    .playOn(rootView.findViewById(R.id.alldayalarm));
            MainActivity.CreateToast(context, getResources().getString(R.string.select_checkbox), MainActivity.root);
        } else {
            // dayNames collects the chosen day names for the notification title, and day_count
            // counts the days scheduled in this click.
            String dayNames = "";
            int day_count = 0;
            // Days run Saturday to Friday. Each helper finds the day of month and calls dayAlarm,
            // which creates the row on the first checked day and adds to it on later ones.
            // Example: Saturday and Monday checked give day_count 2 and a title made of both day
            // names.
            if (sat.isChecked()) {
                saturdayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + getResources().getString(R.string.SAT);
                day_count++;
            }

            if (sun.isChecked()) {
                sundayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + " " + getResources().getString(R.string.SUN);
                day_count++;
            }

            if (mon.isChecked()) {
                mondayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + " " + getResources().getString(R.string.MON);
                day_count++;
            }

            if (tus.isChecked()) {

                tuesdayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + " " + getResources().getString(R.string.TUE);
                day_count++;
            }

            if (wed.isChecked()) {
                wednesdayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);

                dayNames = dayNames + " " + getResources().getString(R.string.WED);
                day_count++;
            }
            if (thu.isChecked()) {
                thursdayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + " " + getResources().getString(R.string.THU);
                day_count++;
            }
            if (fri.isChecked()) {
                fridayAlarm(getActivity(), Integer.valueOf(Thour),
                        Integer.valueOf(Tmin), Tdn);
                dayNames = dayNames + " " + getResources().getString(R.string.FRI);
                day_count++;
            }

            // One notification covers every day of this click and is keyed by the row id that
            // dayAlarm left in id, so notifying again with that id replaces it.
            Intent notificationIntent = new Intent(getActivity(),
                    MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(
                    getActivity(), 0, notificationIntent, 0);
            Notification n;
            // Before API 16 Notification.Builder has no build(), so getNotification is called
            // instead; both give the same notification.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                n = new Notification.Builder(context)
                        .setContentTitle(dayNames)
                        .setContentText(
                                this.context.getResources().getString(
                                        R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).getNotification();
            } else {
                n = new Notification.Builder(context)
                        .setContentTitle(dayNames)
                        .setContentText(
                                this.context.getResources().getString(
                                        R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).build();
            }

            // Assigning FLAG_NO_CLEAR replaces the flags the builder set and keeps the
            // notification from being removed when all notifications are cleared.
            n.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) id, n);

            // db
            SqlLite db = new SqlLite(this.context);
            db.open();
            // The row records as text how many days it carries; single and sunrise rows store "1".
            db.updateCount((int) id, String.valueOf(day_count));
            db.close();

        }
        // id is cleared so that no later click picks up this click's row id.
        id = 0;

    }

    /**
     * Asks each enabled provider for its last known location and keeps the one with the smallest
     * accuracy radius, since a lower getAccuracy means a tighter reading. Returns null when no
     * provider has one, and from API 23 also when neither location permission is held, after
     * making the request. It also stores the LocationManager in the field used by onClick and
     * onDestroy.
     */
    private Location getLastKnownLocation() {
        locationManager = (LocationManager) getActivity().getSystemService(
                Context.LOCATION_SERVICE);
        // getProviders(true) lists only enabled providers.
        List<String> providers = locationManager.getProviders(true);
        Location bestLocation = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                getActivity().requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            } else {
                for (String provider : providers) {
                    Location l = locationManager.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    if (bestLocation == null
                            || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }
        } else {
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }
        }
        return bestLocation;
    }

    /**
     * Schedules a one-off alarm at the next occurrence of hour:min tdn. setCalendar on a throwaway
     * instance fills alarmClock and shows the countdown. Then the label is looked up: an existing
     * row with the same label is updated and rescheduled under its id, otherwise a new row is
     * created and scheduled under a fresh request code. Either way the row gets a count of 1 and a
     * sticky notification keyed by the row id, and any exception is shown in a dialog instead of
     * propagating.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected static void singleAlarm(Context context, String dayval, int hour,
                                      int min, String tdn) {
        // The static checkboxes are null before any view has been bound; the NullPointerException
        // is logged and scheduling goes on.
        try {
            sat.setChecked(false);
            sun.setChecked(false);
            mon.setChecked(false);
            tus.setChecked(false);
            wed.setChecked(false);
            thu.setChecked(false);
            fri.setChecked(false);


        } catch (NullPointerException e) {
            Log.e("null point at 664", e.toString());
        }

        AlarmHome alarm = new AlarmHome();
        // setCalendar runs on a new instance only to set the static alarmClock and show the toast;
        // the scheduling below depends on it.
        alarm.setCalendar(context, dayval, hour, min, tdn);

        Intent intentAlarm = new Intent(context, Alarmtigger.class);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // A fresh request code for a new alarm: the low 32 bits of the current time.
        int _id = (int) System.currentTimeMillis();

        // Getting hrs, min & sec values
        String calhour = String.valueOf(hour);
        String calmin = String.valueOf(min);
        String calsec = String.valueOf(sunSec);

        // Zero-padding hrs, min & sec values
        calhour = hour < 10 ? "0" + String.valueOf(hour) : calhour;
        calmin = min < 10 ? "0" + String.valueOf(min) : calmin;
        calsec = sunSec < 10 ? "0" + String.valueOf(sunSec) : calsec;
        //saving sunrise/set/single hrs,min,sec values to string
        Ttotal = calhour + ":" + calmin + ":" + calsec
                + " " + tdn;

        // db
        try {
            SqlLite entry = new SqlLite(context);
            entry.open();
            String myid = String.valueOf(_id);
            // A nonzero result means a single alarm with the same label already exists. Its id
            // then serves as the request code, and FLAG_UPDATE_CURRENT updates the extras of a
            // matching PendingIntent instead of creating another.
            int existingId = entry.checkExistingSingleAlarm(Ttotal);
            long id;
            if (existingId != 0) {
                // Alarm is repeated, Added Toast for those alarm

                id = entry.updateSingleEntry(String.valueOf(existingId), Ttotal);
                intentAlarm.putExtra("keyid", id);
                // Below API 19 set is already exact; from 19 set may be deferred, so setExact is
                // used, and from 23 setExactAndAllowWhileIdle also fires while the device is in
                // Doze idle mode.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
                //Toast for repeated alarm
                MainActivity.CreateToast(context, context.getResources().getString(R.string.repeated), MainActivity.root);
            } else {

                // A new row carries myid in the ninth argument, the slot that weekday rows leave
                // null, with "R" and an empty string in the last two.
                id = entry.createEntry(Ttotal, null, null, null, null, null, null,
                        null, myid, "R", "");

                intentAlarm.putExtra("keyid", id);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }

            }

            // The row id is narrowed to int, and the same narrowed value is used as the
            // notification id below.
            entry.updateCount((int) id, "1");

            entry.close();

            // Tapping the notification opens MainActivity; every content intent here uses request
            // code 0 and points to the same activity.
            Intent notificationIntent = new Intent(context,
                    MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);
            Notification n;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                n = new Notification.Builder(context)
                        .setContentTitle(context.getResources().getString(R.string.Single_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).getNotification();
            } else {
                n = new Notification.Builder(context)
                        .setContentTitle(
                                context.getResources().getString(
                                        R.string.Single_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).build();
            }

            n.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) id, n);

            // db end

        } catch (Exception e) {
            // Any failure in the database, scheduling or notification steps is shown as the
            // exception text in a dialog instead of reaching the caller; steps already done are
            // not undone.
            String error = e.toString();
            Dialog d = new Dialog(context);
            d.setTitle("Progress");
            TextView tv = new TextView(context);
            tv.setText(error);
            d.setContentView(tv);
            d.show();
        }

    }

    /**
     * Same flow as singleAlarm for a sunrise time: the days are unchecked, setCalendar sets
     * alarmClock, the label is matched against existing single alarms, a row is created or updated
     * with a count of 1, the broadcast is scheduled and a notification titled for sunrise is
     * posted. The checkboxes must be bound, as nothing here catches a null.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected static void sunriseAlarm(Context context, String dayval,
                                       int hour, int min, String tdn) {

        sat.setChecked(false);
        sun.setChecked(false);
        mon.setChecked(false);
        tus.setChecked(false);
        wed.setChecked(false);
        thu.setChecked(false);
        fri.setChecked(false);

        AlarmHome alarm = new AlarmHome();

        // Calling setCalendar to the set the values
        alarm.setCalendar(context, dayval, hour, min, tdn);

        Intent intentAlarm = new Intent(context, Alarmtigger.class);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        int _id = (int) System.currentTimeMillis();

        String calhour = String.valueOf(hour);
        String calmin = String.valueOf(min);
        String calsec = String.valueOf(sunSec);

        //Checking hrs, min & sec for sunrise
        calhour = hour < 10 ? "0" + String.valueOf(hour) : calhour;
        calmin = min < 10 ? "0" + String.valueOf(min) : calmin;
        calsec = sunSec < 10 ? "0" + String.valueOf(sunSec) : calsec;

        // The label goes through the same duplicate check as single alarms, so a sunrise label
        // equal to an existing single alarm's label updates that row.
        Ttotal = calhour + ":" + calmin + ":" + calsec
                + " AM";

        // db
        try {
            SqlLite entry = new SqlLite(context);
            entry.open();
            String myid = String.valueOf(_id);
            int existingId = entry.checkExistingSingleAlarm(Ttotal);
            long id;
            if (existingId != 0) {

                // Alarm is repeated, Added Toast for those alarm

                id = entry.updateSingleEntry(String.valueOf(existingId), Ttotal);
                intentAlarm.putExtra("keyid", id);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                            alarmClock, PendingIntent.getBroadcast(context,
                                    existingId, intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }
                //Toast for repeated Sunrise alarm
                MainActivity.CreateToast(context, context.getResources().getString(R.string.repeated), MainActivity.root);
            } else {

                id = entry.createEntry(Ttotal, null, null, null, null, null, null,
                        null, myid, "R", "");

                intentAlarm.putExtra("keyid", id);
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    alarmManager.set(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    alarmManager.setExact(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                } else {
                    alarmManager.setExactAndAllowWhileIdle(
                            AlarmManager.RTC_WAKEUP,
                            alarmClock,
                            PendingIntent.getBroadcast(context, _id,
                                    intentAlarm,
                                    PendingIntent.FLAG_UPDATE_CURRENT));
                }

            }

            entry.updateCount((int) id, "1");

            entry.close();

            Intent notificationIntent = new Intent(context,
                    MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);
            Notification n;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                n = new Notification.Builder(context)
                        .setContentTitle(
                                context.getResources().getString(
                                        R.string.Sunrise_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).getNotification();
            } else {
                n = new Notification.Builder(context)
                        .setContentTitle(
                                context.getResources().getString(
                                        R.string.Sunrise_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + Ttotal)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).build();
            }

            n.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) id, n);

            // db end

        } catch (Exception e) {
            String error = e.toString();
            Dialog d = new Dialog(context);
            d.setTitle("Progress");
            TextView tv = new TextView(context);
            tv.setText(error);
            d.setContentView(tv);
            d.show();
        }

    }

    /**
     * Finds the day of month of this or the coming Saturday, stores it in the static date, and
     * hands it to dayAlarm on a new instance, which resolves the time and the database row.
     */
    protected static void saturdayAlarm(Context context, int hour, int min,
                                        String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so this offset is 0 on Saturday and -6
        // to -1 on other days, and no case for a day already passed this week arises. Example: on
        // Wednesday (4) the offset is -3 and the date becomes today + 3.
        today = today - Calendar.SATURDAY;

        // To find out this week saturday or next week saturday
        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Saturday", hour, min, tdn);
    }

    /**
     * Same as saturdayAlarm for Sunday, except that Sunday can fall earlier in the week, so a
     * third case is needed.
     */
    protected static void sundayAlarm(Context context, int hour, int min,
                                      String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // An offset of 0 means today; a negative offset means the day is still ahead this week, so
        // its size is added; a positive one means it has passed, so 7 minus the offset is added.
        // Example: on Friday (6) the offset is 5 and the date becomes today + 2.
        today = today - Calendar.SUNDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Sunday", hour, min, tdn);
    }

    protected static void mondayAlarm(Context context, int hour, int min,
                                      String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // Example for Monday: on Thursday (5) the offset is 3, giving today + 4; on Sunday (1) it
        // is -1, giving today + 1.
        today = today - Calendar.MONDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Monday", hour, min, tdn);
    }

    protected static void tuesdayAlarm(Context context, int hour, int min,
                                       String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // On Tuesday itself the date is today, and mycalendar moves it a week ahead if the time
        // has already passed.
        today = today - Calendar.TUESDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Tuesday", hour, min, tdn);
    }

    protected static void wednesdayAlarm(Context context, int hour, int min,
                                      String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // Example for Wednesday: on Saturday (7) the offset is 3, giving today + 4.
        today = today - Calendar.WEDNESDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Wednesday", hour, min, tdn);
    }

    protected static void thursdayAlarm(Context context, int hour, int min,
                                       String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // Example for Thursday: on Monday (2) the offset is -3, giving today + 3.
        today = today - Calendar.THURSDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Thursday", hour, min, tdn);
    }

    protected static void fridayAlarm(Context context, int hour, int min,
                                      String tdn) {
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_WEEK);
        // Example for Friday: on Saturday (7) the offset is 1, giving today + 6.
        today = today - Calendar.FRIDAY;

        if (today == 0) {
            date = Calendar.getInstance().get(Calendar.DATE);
        } else if (today < 0) {
            date = Calendar.getInstance().get(Calendar.DATE) + today * -1;
        } else {
            date = Calendar.getInstance().get(Calendar.DATE) + 7 - today;
        }

        AlarmHome alarm = new AlarmHome();
        alarm.dayAlarm(context, date, "Friday", hour, min, tdn);
    }

    // This method is used to set alarm for those checkboxes checked
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void dayAlarm(Context context, int date, String dayname,
                            int hour, int min, String tdn) {

        // Computes alarmClock for the given day
        mycalendar(context, date, dayname, hour, min, tdn);

        // mycalendar must run first, because it sets the static alarmClock read below. When
        // checkExistingAlarm finds nothing for myid, a new row is created with myid in this day's
        // column (Saturday first, Friday last). Otherwise the row held in the static id gets a
        // fresh _id in this day's column, so each day's PendingIntent has its own request code.
        Intent intentAlarm = new Intent(context, Alarmtigger.class);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // db
        try {
            SqlLite entry = new SqlLite(context);
            entry.open();
            String myid = String.valueOf(_id);
            int existingId = entry.checkExistingAlarm(myid);
            if (existingId == 0) {
                // The day name decides which argument slot gets myid, Saturday in the second and
                // Friday in the eighth; any name other than the first six lands in the Friday
                // slot.
                if (dayname.equals("Saturday")) {
                    id = entry.createEntry(Ttotal, myid, null, null, null, null,
                            null, null, null, "R", "");
                } else if (dayname.equals("Sunday")) {
                    id = entry.createEntry(Ttotal, null, myid, null, null, null,
                            null, null, null, "R", "");
                } else if (dayname.equals("Monday")) {

                    id = entry.createEntry(Ttotal, null, null, myid, null, null,
                            null, null, null, "R", "");
                } else if (dayname.equals("Tuesday")) {
                    id = entry.createEntry(Ttotal, null, null, null, myid, null,
                            null, null, null, "R", "");
                } else if (dayname.equals("Wednesday")) {
                    id = entry.createEntry(Ttotal, null, null, null, null, myid,
                            null, null, null, "R", "");
                } else if (dayname.equals("Thursday")) {
                    id = entry.createEntry(Ttotal, null, null, null, null, null,
                            myid, null, null, "R", "");
                } else {
                    id = entry.createEntry(Ttotal, null, null, null, null, null,
                            null, myid, null, "R", "");
                }

                entry.close();
            } else {
                // The row made by the first day of this click is updated instead of a new one
                // being created.
                storeid = (int) id;
                _id = (int) System.currentTimeMillis();
                myid = String.valueOf(_id);
                if (dayname.equals("Saturday")) {
                    entry.updateEntry(storeid, myid, null, null, null, null,
                            null, null);
                } else if (dayname.equals("Sunday")) {
                    entry.updateEntry(storeid, null, myid, null, null, null,
                            null, null);
                } else if (dayname.equals("Monday")) {
                    entry.updateEntry(storeid, null, null, myid, null, null,
                            null, null);
                } else if (dayname.equals("Tuesday")) {
                    entry.updateEntry(storeid, null, null, null, myid, null,
                            null, null);
                } else if (dayname.equals("Wednesday")) {
                    entry.updateEntry(storeid, null, null, null, null, myid,
                            null, null);
                } else if (dayname.equals("Thursday")) {
                    entry.updateEntry(storeid, null, null, null, null, null,
                            myid, null);
                } else {
                    entry.updateEntry(storeid, null, null, null, null, null,
                            null, myid);
                }

                entry.close();
            }

            // keyid passes the row id to Alarmtigger with the broadcast.
            intentAlarm.putExtra("keyid", id);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmClock,
                        PendingIntent.getBroadcast(context, _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        alarmClock, PendingIntent.getBroadcast(context,
                                _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        alarmClock, PendingIntent.getBroadcast(context,
                                _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }

        } catch (Exception e) {
            // Errors are shown in a dialog titled ERROR instead of reaching the caller.
            String error = e.toString();
            Dialog d = new Dialog(context);
            d.setTitle("ERROR");
            TextView tv = new TextView(context);
            tv.setText(error);
            d.setContentView(tv);
            d.show();
        }

    }

    // This method is calculating how much time to set alarm
    public void mycalendar(Context context, int date, String dayname,
                           int hour, int minute, String Tdn) {

        int second = 0;

        // Converting to 24 hour format
        if (Tdn.equals("PM")) {
            // Works in 24 hour time: PM adds 12 except to 12, and AM turns 12 into 0. Example: 12
            // AM gives hour 0 and 7 PM gives hour 19.
            hour = hour != 12 ? hour + 12 : hour;
        } else {
            hour = hour == 12 ? 0 : hour;
        }

        // Getting current time
        Calendar begin = Calendar.getInstance();
        // begin is set to its own fields, so it stays the current moment; the millisecond field is
        // left as read.
        begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH),
                begin.get(Calendar.DATE), begin.get(Calendar.HOUR_OF_DAY),
                begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));
        long starttime = begin.getTimeInMillis();

        // Getting alarm set time
        Calendar endCalendar = Calendar.getInstance();
        // The lenient Calendar accepts a DATE beyond the month's length and rolls it forward, for
        // example day 33 of a 31-day month becomes day 2 of the next.
        endCalendar.set(Calendar.DATE, date);
        endCalendar.set(Calendar.HOUR_OF_DAY, hour);
        endCalendar.set(Calendar.MINUTE, minute);
        endCalendar.set(Calendar.SECOND, second);

        long endtime = endCalendar.getTimeInMillis();
        // Finding the difference between the current time & alarm set time
        long tm = endtime - starttime;
        // Only a time already passed on the target day moves the alarm a week on. Example: it is
        // Monday 08:00 and the Monday alarm is 07:00, so date is today, tm is negative and the
        // trigger becomes next Monday 07:00.
        if (tm < 0)// Difference is negative number
        {
            endCalendar.set(endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH), date + 7, hour, minute,
                    second);
            tm = endCalendar.getTimeInMillis() - starttime;
        }

        // alarmClock is set before militohour, which schedules its early broadcast from it.
        alarmClock = endCalendar.getTimeInMillis();

        militohour(context, tm, dayname);
    }

    /**
     * Turns a 12 hour time into the next trigger: today at that time or, if it has passed, the
     * same time tomorrow. Example: at 22:00 a 7 AM request gives tomorrow 07:00, nine hours ahead.
     * The absolute time goes into alarmClock and the span to militohour for the toast.
     */
    public void setCalendar(Context context, String dayname, int hour,
                            int minute, String Tdn) {

        int second = 0;

        // Converting to 24 hour format
        if (Tdn.equals("PM")) {
            hour = hour != 12 ? hour + 12 : hour;
        } else {
            hour = hour == 12 ? 0 : hour;
        }

        // Getting current time
        Calendar begin = Calendar.getInstance();
        begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH),
                begin.get(Calendar.DATE), begin.get(Calendar.HOUR_OF_DAY),
                begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));

        long starttime = begin.getTimeInMillis();

        // Getting alarm set time
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                end.get(Calendar.DATE), hour, minute, second);
        long endtime = end.getTimeInMillis();
        long time = endtime - starttime;
        // Finding the difference between the current time & alarm set time
        if (time < 0) // Difference is negative number
        {
            // Adding 1 to DATE on the last day of a month rolls over through the lenient Calendar.
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                    end.get(Calendar.DATE) + 1, hour, minute, second);
            endtime = end.getTimeInMillis();
            time = endtime - starttime;
        }
        alarmClock = endtime;

        militohour(context, time, dayname);
    }

    /**
     * Replaces an edited single alarm. hour is in 24 hour form, so the int variant of setCalendar
     * sets alarmClock. The old row rowid is deleted and a new one created under a fresh request
     * code, and then the alarm, a toast with the new label, a count of 1 and a notification follow
     * as in singleAlarm. It relies on onCreateView having loaded timeam.
     */
    protected static void singleAlarmEdit(Context context, int hour,
                                          int minute, int second, int rowid) {

        AlarmHome alarm = new AlarmHome();
        alarm.setCalendar(context, "Single", hour, minute, second);

        Intent intentAlarm = new Intent(context, Alarmtigger.class);
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        int _id = (int) System.currentTimeMillis();

        // Getting hrs, min & sec values
        String am_pm = timeam[0];
        // 24 hour to 12 hour label: 15 becomes 3 with timeam[1], 12 stays 12 with timeam[1], 0
        // becomes 12 with timeam[0], and 9 stays 9 with timeam[0].
        if (hour > 12) {
            am_pm = timeam[1];
            hour = hour % 12;
        }
        if (hour == 12) {
            am_pm = timeam[1];
        }
        if (hour == 0) {
            hour = 12;
        }
        String total = "";

        // Example: hour 3 and minute 7 give "03:07:00 " plus the label; the seconds in the label
        // are always 00.
        if (hour <= 9) {
            total += "0";
            total += hour + ":";
        } else {
            total += hour + ":";
        }

        if (minute <= 9) {
            total += "0";
            total += minute + ":";
        } else {
            total += minute + ":";
        }

        // Finally saved time to the total String type
        total += "00" + " " + am_pm;

        // db
        try {
            SqlLite entry = new SqlLite(context);
            entry.open();

            String myid = String.valueOf(_id);
            // update code
            entry.delete(String.valueOf(rowid));
            long id = entry.createEntry(total, null, null, null, null, null, null,
                    null, myid, "R", "");
            intentAlarm.putExtra("keyid", id);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, alarmClock,
                        PendingIntent.getBroadcast(context, _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP,
                        alarmClock, PendingIntent.getBroadcast(context,
                                _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                        alarmClock, PendingIntent.getBroadcast(context,
                                _id, intentAlarm,
                                PendingIntent.FLAG_UPDATE_CURRENT));
            }

            MainActivity.CreateToast(context, context.getResources().getString(R.string.editted_to) + total, MainActivity.root);

            entry.updateCount((int) id, "1");

            entry.close();

            Intent notificationIntent = new Intent(context,
                    MainActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    notificationIntent, 0);
            Notification n;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {

                n = new Notification.Builder(context)
                        .setContentTitle(
                                context.getResources().getString(
                                        R.string.Single_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + total)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).getNotification();
            } else {
                n = new Notification.Builder(context)
                        .setContentTitle(
                                context.getResources().getString(
                                        R.string.Single_Alarm))
                        .setContentText(
                                context.getResources().getString(R.string.notify)
                                        + " "
                                        + total)
                        .setContentIntent(contentIntent)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setAutoCancel(false).build();
            }

            n.flags = Notification.FLAG_NO_CLEAR;
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify((int) id, n);

            // db end

        } catch (Exception e) {
            String error = e.toString();
            Dialog d = new Dialog(context);
            d.setTitle("ERROR");
            TextView tv = new TextView(context);
            tv.setText(error);
            d.setContentView(tv);
            d.show();
        }

    }

    // Same as setCalendar above, for an hour already in 24 hour format
    public void setCalendar(Context context, String dayname, int hour,
                            int minute, int second) {

        // Getting current time
        Calendar begin = Calendar.getInstance();
        begin.set(begin.get(Calendar.YEAR), begin.get(Calendar.MONTH),
                begin.get(Calendar.DATE), begin.get(Calendar.HOUR_OF_DAY),
                begin.get(Calendar.MINUTE), begin.get(Calendar.SECOND));
        long starttime = begin.getTimeInMillis();

        // Getting alarm set time
        Calendar end = Calendar.getInstance();
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                end.get(Calendar.DATE), hour, minute, second);
        long endtime = end.getTimeInMillis();
        long time = endtime - starttime;

        // Finding the difference between the current time & alarm set time
        if (time < 0) // Difference is negative number
        {
            end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH),
                    end.get(Calendar.DATE) + 1, hour, minute, second);
            endtime = end.getTimeInMillis();
            time = endtime - starttime;
        }

        // alarmClock is a second reading of the clock plus the span, not endtime itself.
        alarmClock = Calendar.getInstance().getTimeInMillis() + time;

        militohour(context, time, dayname);
    }

    // This method is converting milisecond to hours
    public void militohour(Context context, long ms, String dayname) {
        // Breaks ms into days, hours, minutes, seconds and a millisecond remainder for the toast,
        // with strictly greater tests. Example: 90,061,500 ms reads as 1 day, 1 hour, 1 minute, 1
        // second and 500 ms, while exactly 3,600,000 ms fails the hour test and reads as 60
        // minutes.
        StringBuffer text = new StringBuffer("");
        // Finding day
        if (ms > 86400000) {
            text.append(ms / 86400000).append(namesdays + " ");
            ms %= 86400000;
        }

        // Finding hours
        if (ms > 3600000) {
            // The extra TestTigger broadcast fires 300,000 ms (five minutes) before alarmClock, so
            // alarmClock must already hold the new trigger time when this runs. It is scheduled
            // only when the part left after whole days is more than one hour, and only from API 19
            // up. An alarm 1 day and 30 minutes away gets none. Its request code comes from
            // alarmClock, because the weekdays of one click may still share the static _id here.
            AlarmManager alarmManager = (AlarmManager) context
                    .getSystemService(Context.ALARM_SERVICE);
            text.append(ms / 3600000).append(nameshours + " ");
            Intent intentTigger = new Intent(context, TestTigger.class);

            // Extra broadcast five minutes before the alarm
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmClock - 300000,
                        PendingIntent.getBroadcast(context, (int) alarmClock, intentTigger, PendingIntent.FLAG_UPDATE_CURRENT));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmClock - 300000,
                        PendingIntent.getBroadcast(context, (int) alarmClock, intentTigger, PendingIntent.FLAG_UPDATE_CURRENT));
            }


            ms %= 3600000;
        }

        // Finding minutes
        if (ms > 60000) {

            text.append(ms / 60000).append(namesmins + " ");
            ms %= 60000;
        }

        // Finding seconds
        if (ms > 1000) {
            text.append(ms / 1000).append(namesSeconds + " ");
            ms %= 1000;
        }

        // Finding mili seconds
        text.append(ms + namesMS + " ");

        // show like Alarm has set after ------- hours
        MainActivity.CreateToast(
                context,
                dayname + " Alarm " + text
                        + namesmsg,
                MainActivity.root);
    }

    /**
     * Returns false, so navigation events are not consumed here.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Getting background settings
        randombg = settings.getBoolean("randombg", true);
        wallpaper = settings.getInt("bgwall", 0);

        // randombg defaults to true, so with no saved settings the weekday background is used.
        // Otherwise bgwall 0 selects the default bg drawable, and any other value is used as a
        // drawable resource id.
        if (randombg) {
            randomBackground();
        } else {
            if (wallpaper == 0) {
                linear.setBackgroundResource(R.drawable.bg);
            } else {
                linear.setBackgroundResource(wallpaper);
            }
        }

        // songflag is set when the SD card picker was opened; rebuilding here adds the newly saved
        // file to the list, and clearing the flag stops later resumes from rebuilding.
        if (songflag == 1) {
            ringtone();
            songflag = 0;
        }
    }

    /**
     * Picks a background from the weekday and the hour: hours 7 to 17 count as day and all others
     * as night. Example: Monday at 06:59 is hour 6 and gets night2, and Monday at 17:59 is hour 17
     * and gets day2.
     */
    private void randomBackground() {
        Calendar calen = Calendar.getInstance();
        int hour = calen.get(Calendar.HOUR_OF_DAY);
        int day = calen.get(Calendar.DAY_OF_WEEK);
        // show day or night background for the day of week
        if (day == Calendar.SUNDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day1);
            } else {
                linear.setBackgroundResource(R.drawable.night1);
            }

        } else if (day == Calendar.MONDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day2);
            } else {
                linear.setBackgroundResource(R.drawable.night2);
            }

        } else if (day == Calendar.TUESDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day3);
            } else {
                // Tuesday night uses the default bg drawable.
                linear.setBackgroundResource(R.drawable.bg);
            }

        } else if (day == Calendar.WEDNESDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day4);
            } else {
                linear.setBackgroundResource(R.drawable.night4);
            }


        } else if (day == Calendar.THURSDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day5);
            } else {
                linear.setBackgroundResource(R.drawable.night5);
            }


        } else if (day == Calendar.FRIDAY) {
            if (hour > 6 && hour < 18)
            {
                linear.setBackgroundResource(R.drawable.day6);
            } else {
                linear.setBackgroundResource(R.drawable.night6);
            }

        } else if (day == Calendar.SATURDAY) {
            if (hour > 6 && hour < 18) {
                linear.setBackgroundResource(R.drawable.day7);
            } else {
                linear.setBackgroundResource(R.drawable.night7);
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Analytics activity reporting follows the fragment's start and stop.
        GoogleAnalytics.getInstance(getActivity()).reportActivityStart(
                getActivity());

    }

    @Override
    public void onStop() {
        super.onStop();
        // Stop the analytics tracking

        GoogleAnalytics.getInstance(getActivity()).reportActivityStop(
                getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A network fix still awaited would schedule through a detached fragment
        if (mylocation != null) {
            // Updates are only removed when a listener was created, which also means
            // locationManager was assigned.
            locationManager.removeUpdates(mylocation);
        }
    }

    /**
     * Reports whether the GPS provider is switched on in system settings; it says nothing about a
     * location being available or permission being held.
     */
    private boolean displayGpsStatus() {
        return Settings.Secure.isLocationProviderEnabled(
                getActivity().getContentResolver(),
                LocationManager.GPS_PROVIDER);
    }

    /**
     * Receives the network updates requested when no last fix exists. The first delivered
     * location stops the updates, computes civil sunrise and schedules a sunrise alarm.
     */
    private class MyLocationListener implements LocationListener {

        @Override
        public void onLocationChanged(Location loc) {
            // Updates are removed first, so later locations do not schedule the sunrise alarm
            // again.
            locationManager.removeUpdates(this);
            if (loc != null) {
                WeatherFrag.longitude = loc.getLongitude();
                WeatherFrag.latitude = loc.getLatitude();

                TimeZone tz = TimeZone.getDefault();
                com.luckycatlabs.sunrisesunset.dto.Location location = new com.luckycatlabs.sunrisesunset.dto.Location(
                        WeatherFrag.latitude, WeatherFrag.longitude);
                SunriseSunsetCalculator calculator = new SunriseSunsetCalculator(
                        location, tz);
                Calendar sunriseCal = Calendar.getInstance();
                sunriseCal.add(Calendar.DATE, -1);

                sunriseCal = calculator
                        .getCivilSunriseCalendarForDate(sunriseCal);
                // Same calculation as the last-known-location path in onClick: Calendar.HOUR and
                // AM_PM give the 12 hour form that sunriseAlarm expects.
                final int hourval = sunriseCal.get(Calendar.HOUR);
                final int minval = sunriseCal.get(Calendar.MINUTE);
                sunSec = sunriseCal.get(Calendar.SECOND);

                String amPm;
                if (sunriseCal.get(Calendar.AM_PM) == Calendar.AM) {
                    // AM
                    amPm = "AM";
                } else {
                    // PM
                    amPm = "PM";
                }

                // getActivity() supplies the context, so this relies on the fragment still being
                // attached when the location arrives.
                sunriseAlarm(getActivity(), "Sunrise", hourval, minval,
                        amPm);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

    }

    /**
     * Keeps the three modes apart. Checking single or sunrise disables every other choice and
     * unchecking it enables them again, while any checked weekday disables single and sunrise
     * until countChecked drops back to 0. Example: check Monday and Friday (count 2), then uncheck
     * Monday (count 1): single and sunrise stay disabled until Friday is unchecked too.
     */
    private void checkedChange() {

        single.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    sunrise.setEnabled(false);
                    sat.setEnabled(false);
                    sun.setEnabled(false);
                    mon.setEnabled(false);
                    tus.setEnabled(false);
                    wed.setEnabled(false);
                    thu.setEnabled(false);
                    fri.setEnabled(false);
                } else {
                    sunrise.setEnabled(true);
                    sat.setEnabled(true);
                    sun.setEnabled(true);
                    mon.setEnabled(true);
                    tus.setEnabled(true);
                    wed.setEnabled(true);
                    thu.setEnabled(true);
                    fri.setEnabled(true);
                }

            }
        });

        sunrise.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sat.setEnabled(false);
                    sun.setEnabled(false);
                    mon.setEnabled(false);
                    tus.setEnabled(false);
                    wed.setEnabled(false);
                    thu.setEnabled(false);
                    fri.setEnabled(false);
                } else {
                    single.setEnabled(true);
                    sat.setEnabled(true);
                    sun.setEnabled(true);
                    mon.setEnabled(true);
                    tus.setEnabled(true);
                    wed.setEnabled(true);
                    thu.setEnabled(true);
                    fri.setEnabled(true);
                }

            }
        });

        sat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    // CompoundButton calls this only on a real change, so the counter moves once
                    // per toggle, including the unchecks made by singleAlarm and sunriseAlarm.
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }

                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }

            }
        });

        sun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }

                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

        mon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }

                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

        tus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }

                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

        wed.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }
                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

        thu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }
                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

        fri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    single.setEnabled(false);
                    sunrise.setEnabled(false);
                    countChecked++;
                } else if (!isChecked) {
                    countChecked--;
                }
                if (!isChecked && countChecked == 0) {
                    single.setEnabled(true);
                    sunrise.setEnabled(true);
                }
            }
        });

    }

    // Check Connectivity
    public boolean isOnline() {
        // Unlike isNetworkAvailable, a network that is still connecting counts as online here. The
        // fragment must be attached, since getActivity() is used without a check.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Number of weekday boxes currently checked, shared by all seven day listeners and starting at
     * 0.
     */
    int countChecked = 0;

}

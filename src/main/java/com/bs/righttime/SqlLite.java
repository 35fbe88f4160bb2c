/*
 * Wraps a single SQLite table, alarm, in alarms.db through a private SQLiteOpenHelper. Callers
 * must call open() before any query or write and close() afterwards, because every method uses the
 * handle that open() sets. Day and single columns hold request codes as text. Lookups return a row
 * id, or 0 when nothing matches, which works because AUTOINCREMENT ids start at 1. Writes go
 * through update() keyed on _id, and days() builds a partial column set, so null days are skipped
 * rather than cleared.
 */
package com.bs.righttime;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The alarm database: one row an alarm. A row holds its "hh:mm:ss AM" label, the request code of
 * each weekday's alarm or of a single alarm (null where unused) and the number of days it rings
 * on.
 */
public class SqlLite {

    private static final String DATABASE_NAME = "alarms.db";
    /**
     * Raising this version makes onUpgrade drop the table and recreate it, which loses every
     * stored alarm.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "alarm";

    public static final String KEY_ROWID = "_id";
    public static final String KEY_LABEL = "label";
    public static final String KEY_SAT = "sat";
    public static final String KEY_SUN = "sun";
    public static final String KEY_MON = "mon";
    public static final String KEY_TUE = "tue";
    public static final String KEY_WED = "wed";
    public static final String KEY_THU = "thu";
    public static final String KEY_FRI = "fri";
    public static final String KEY_SINGLE = "single";
    public static final String KEY_STATE = "state";
    public static final String KEY_NOTE = "note";
    public static final String KEY_COUNT = "count";

    /**
     * The order matches the sat..fri parameters of createEntry, updateEntry and days(), which
     * index into this array by position.
     */
    private static final String[] DAYS = {KEY_SAT, KEY_SUN, KEY_MON, KEY_TUE,
            KEY_WED, KEY_THU, KEY_FRI};

    private final Context ourContext;
    private DbHelper ourHelper;
    private SQLiteDatabase ourDatabase;

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Every column but _id is TEXT, so count and request codes are stored and compared as
            // strings. createEntry never sets count, so it stays null until updateCount.
            db.execSQL("CREATE TABLE " + TABLE + " (" + KEY_ROWID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT, " + KEY_LABEL + " TEXT, "
                    + KEY_SAT + " TEXT, " + KEY_SUN + " TEXT, " + KEY_MON + " TEXT, "
                    + KEY_TUE + " TEXT, " + KEY_WED + " TEXT, " + KEY_THU + " TEXT, "
                    + KEY_FRI + " TEXT, " + KEY_SINGLE + " TEXT, " + KEY_STATE + " TEXT, "
                    + KEY_NOTE + " TEXT, " + KEY_COUNT + " TEXT);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }

    public SqlLite(Context c) {
        ourContext = c;
    }

    /**
     * Each call builds a new helper; returning this allows new SqlLite(c).open() in one
     * expression.
     */
    public SqlLite open() {
        ourHelper = new DbHelper(ourContext);
        ourDatabase = ourHelper.getWritableDatabase();
        return this;
    }

    /**
     * Needs a prior open(), since ourHelper is only set there. Closing the helper also closes the
     * database opened through it.
     */
    public void close() {
        ourHelper.close();
    }

    public long createEntry(String label, String sat, String sun, String mon,
                            String tue, String wed, String thu, String fri,
                            String single, String state, String note) {
        ContentValues cv = days(sat, sun, mon, tue, wed, thu, fri);
        cv.put(KEY_LABEL, label);
        cv.put(KEY_SINGLE, single);
        cv.put(KEY_STATE, state);
        cv.put(KEY_NOTE, note);
        // insert returns the new row id, or -1 if the insert fails.
        return ourDatabase.insert(TABLE, null, cv);
    }

    /**
     * Writes the days that are not null and leaves the others as they are.
     */
    public void updateEntry(int rowId, String sat, String sun, String mon,
                            String tue, String wed, String thu, String fri) {
        ContentValues cv = days(sat, sun, mon, tue, wed, thu, fri);
        // SQLiteDatabase.update rejects empty values, so a call with all days null writes nothing
        // instead.
        if (cv.size() > 0) {
            update(rowId, cv);
        }
    }

    /**
     * Returns the id of the row that holds requestCode in a day column, else 0.
     */
    public int checkExistingAlarm(String requestCode) {
        // Builds "sat=? OR sun=? ... OR fri=?" with the same code bound seven times, so a match in
        // any day column finds the row. Example: code "22" stored in mon matches the third clause.
        StringBuilder where = new StringBuilder();
        String[] args = new String[DAYS.length];
        for (int i = 0; i < DAYS.length; i++) {
            where.append(i == 0 ? "" : " OR ").append(DAYS[i]).append("=?");
            args[i] = requestCode;
        }
        return firstId(where.toString(), args);
    }

    /**
     * Returns the id of the single alarm labelled label, else 0.
     */
    public int checkExistingSingleAlarm(String label) {
        // Only rows whose single column is not null count, so a weekday row with the same label is
        // never returned.
        return firstId(KEY_LABEL + "=? AND " + KEY_SINGLE + " IS NOT NULL",
                new String[]{label});
    }

    /**
     * Tells whether the row rowId still exists.
     */
    public boolean hasEntry(long rowId) {
        // firstId gives 0 when no row matches, and ids start at 1, so this is a plain existence
        // check.
        return firstId(KEY_ROWID + "=?", new String[]{String.valueOf(rowId)}) != 0;
    }

    /**
     * rowId arrives as text and is parsed; a non-numeric string throws NumberFormatException
     * before any write.
     */
    public long updateSingleEntry(String rowId, String label) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_LABEL, label);
        long id = Long.parseLong(rowId);
        update(id, cv);
        return id;
    }

    public void updateCount(int rowId, String count) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_COUNT, count);
        update(rowId, cv);
    }

    /**
     * Deleting an id that doesn't exist removes nothing and raises no error.
     */
    public void delete(String rowId) {
        ourDatabase.delete(TABLE, KEY_ROWID + "=?", new String[]{rowId});
    }

    private void update(long rowId, ContentValues cv) {
        ourDatabase.update(TABLE, cv, KEY_ROWID + "=?", new String[]{String.valueOf(rowId)});
    }

    /**
     * The day columns whose value is not null.
     */
    private ContentValues days(String sat, String sun, String mon, String tue,
                               String wed, String thu, String fri) {
        String[] values = {sat, sun, mon, tue, wed, thu, fri};
        ContentValues cv = new ContentValues();
        for (int i = 0; i < DAYS.length; i++) {
            if (values[i] != null) {
                cv.put(DAYS[i], values[i]);
            }
        }
        return cv;
    }

    private int firstId(String where, String[] args) {
        // The limit "1" returns at most one id. With several matches there is no ORDER BY, so
        // which one comes first is not fixed.
        Cursor c = ourDatabase.query(TABLE, new String[]{KEY_ROWID}, where, args,
                null, null, null, "1");
        try {
            // finally closes the cursor on both the found and the not-found paths. The id is read
            // with getInt, so it comes back as an int.
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}

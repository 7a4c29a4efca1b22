/*
 * Stores one SQLite row in history.db per recorded viewing. Cursors from getAlldata expose ID,
 * NAME, CH, IMAGE and DATE at indexes 0 to 4, and insert_data adds one row per call.
 */
package com.selbetra;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local history of watched channels: one row (ID, NAME, CH, IMAGE, DATE) per viewing.
 */
public class DataBaseHistory extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "history_table";

    public DataBaseHistory(Context context) {
        super(context, "history.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique constraint, so recording the same channel twice gives two rows.
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT, CH TEXT, IMAGE TEXT, DATE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Returns true when the row was written.
     */
    public boolean insert_data(String name, String ch, String image, String date) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", name);
        contentValues.put("CH", ch);
        contentValues.put("IMAGE", image);
        contentValues.put("DATE", date);
        // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails, so any other
        // value means the row was written.
        return getWritableDatabase().insert(TABLE_NAME, null, contentValues) != -1;
    }

    public Cursor getAlldata() {
        // Rows come back without ORDER BY, so any ordering is left to the reader.
        return getWritableDatabase().rawQuery("select * from " + TABLE_NAME, null);
    }
}

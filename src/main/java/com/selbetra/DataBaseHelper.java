/*
 * Keeps favorite channel names in the SQLite file favorite.db, one row per favorite with an
 * auto-increment ID. Callers insert rows themselves and read them back through getAlldata.
 */
package com.selbetra;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local favorites: one row (ID, NAME) per favorite channel, matched by name against the portal's list.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    public static final String TABLE_NAME = "favorite_table";

    public DataBaseHelper(Context context) {
        super(context, "favorite.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_NAME + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, NAME TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Cursor getAlldata() {
        // The query has no ORDER BY, so callers cannot rely on row order. The caller owns the
        // returned cursor.
        return getWritableDatabase().rawQuery("select * from " + TABLE_NAME, null);
    }
}

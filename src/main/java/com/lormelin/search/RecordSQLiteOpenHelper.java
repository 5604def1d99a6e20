/*
 * Opens temp.db and creates the records table on first use; rows are added and read elsewhere.
 */
package com.lormelin.search;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local search history: table records(id, name), one row per keyword.
 */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String name = "temp.db";
    private static final int version = 1;

    public RecordSQLiteOpenHelper(Context context) {
        super(context, name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id autoincrements, and names are at most 200 characters.
        db.execSQL("create table records(id integer primary key autoincrement,name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

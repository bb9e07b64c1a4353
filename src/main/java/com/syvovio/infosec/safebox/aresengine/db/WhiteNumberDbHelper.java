package com.syvovio.infosec.safebox.aresengine.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The white list's database: table whitenumber(_id, number, name, mode).
 */
public class WhiteNumberDbHelper extends SQLiteOpenHelper {

    public WhiteNumberDbHelper(Context context) {
        super(context, "whitenumber.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table whitenumber (_id integer primary key autoincrement, number text, name text, mode text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

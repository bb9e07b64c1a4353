/*
 * Opens applock.db at schema version 1 and creates one applock table with an autoincrement id and
 * a package name column of up to 30 characters; upgrades do nothing.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AppLockDbHelper extends SQLiteOpenHelper {

	public AppLockDbHelper(Context context) {
		super(context, "applock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table applock (_id integer primary key autoincrement,"
				+ "packname varchar(30))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

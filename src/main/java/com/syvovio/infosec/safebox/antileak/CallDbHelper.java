/*
 * Opens calldb.db and creates a call table that stores a contact name, number, date and type as
 * text. The constructor ignores its name and version arguments and always uses version 2, and
 * upgrades leave the table as it is.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallDbHelper extends SQLiteOpenHelper {

	
	public CallDbHelper( Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, "calldb.db",factory, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		final String sql = "CREATE TABLE call (call_id integer  PRIMARY KEY  AUTOINCREMENT, call_name TEXT,call_num TEXT,call_date TEXT,call_type TEXT);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

/*
 * Opens the userdb.db SQLite database, which holds a single user table of privacy contact names
 * and numbers.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDbHelper extends SQLiteOpenHelper{

	/**
	 * The name and version arguments are ignored, so the file is always userdb.db at schema
	 * version 2.
	 */
	public UserDbHelper(Context context, String name,SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context,"userdb.db", cursorFactory, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append("user")
				.append(" (").append("user_id")
				.append(" integer  PRIMARY KEY  AUTOINCREMENT, ")
				.append("user_name").append(" TEXT,")
				.append("user_num").append(" TEXT")
				.append(");");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}

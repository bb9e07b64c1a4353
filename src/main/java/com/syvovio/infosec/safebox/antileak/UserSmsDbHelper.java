/*
 * Opens the usersmsdb SQLite database, which holds one usersms table of conversation summaries
 * keyed by an autoincrement thread_id.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserSmsDbHelper extends SQLiteOpenHelper{

	/**
	 * The name and version arguments are ignored, so the database is always usersmsdb at version
	 * 2.
	 */
	public UserSmsDbHelper(Context context, String name,SQLiteDatabase.CursorFactory cursorFactory, int version) {
		super(context,"usersmsdb", cursorFactory, 2);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except thread_id is TEXT, so the message count, date and read flag are all
		// stored as strings.
		StringBuilder sql = new StringBuilder();
		sql.append("CREATE TABLE ").append("usersms")
				.append(" (").append("thread_id")
				.append(" integer PRIMARY KEY  AUTOINCREMENT, ")
				.append("msg_count").append(" TEXT,")
				.append("msg_snippet").append(" TEXT,")
				.append("address").append(" TEXT,")
				.append("date").append(" TEXT,")
				.append("read").append(" TEXT ")
				.append(");");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}

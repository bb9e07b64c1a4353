package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MessageDbHelper extends SQLiteOpenHelper {
	/**
	 * The name and version arguments are ignored; the database is always
	 * "messagedb" at version 1.
	 */
	public MessageDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {

		super(context, "messagedb", factory, 1);
	}

	// Called when no database exists in disk and the helper class needs
	// to create a new one.
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE messagesms (_id integer PRIMARY KEY  AUTOINCREMENT, thread_id TEXT,user_num TEXT,user_name TEXT,date TEXT,body TEXT,type TEXT );");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}

package com.syvovio.infosec.safebox.antileak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用锁数据库 applock.db 的读写；每次修改都通知 content://cn.test.applockprovider，
 * WatchDogService 据此刷新锁定列表
 */
public class AppListLoader {
	private static final Uri LOCK_URI = Uri.parse("content://cn.test.applockprovider");

	private Context context;
	private AppLockDbHelper dbHelper;

	public AppListLoader(Context context) {
		this.context = context;
		dbHelper = new AppLockDbHelper(context);
	}

	/**
	 * 所有被锁定应用的包名
	 */
	public List getAppList() {
		List packnames = new ArrayList();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = db.query("applock", new String[] { "packname" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			packnames.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return packnames;
	}

	public List loadLockedApps() {
		return getAppList();
	}

	public List getUsers() {
		return getAppList();
	}

	public void add(String packname) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("packname", packname);
		db.insert("applock", null, values);
		db.close();
		context.getContentResolver().notifyChange(LOCK_URI, null);
	}

	public void delete(String packname) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.delete("applock", "packname=?", new String[] { packname });
		db.close();
		context.getContentResolver().notifyChange(LOCK_URI, null);
	}
}

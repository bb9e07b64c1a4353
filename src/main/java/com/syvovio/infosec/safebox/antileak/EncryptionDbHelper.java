/*
 * Keeps a catalog of files in a single encryption table, one row per file. Each row holds an id, a
 * PNG icon, name, path, size, modified date, type, encryption flag and suffix. The database is
 * opened writable in the constructor and reused by every method. Lookups by path scan the whole
 * table in Java and stop at the first row whose filepath matches, so with duplicate paths only the
 * earliest returned row counts, while update and delete by path affect all matching rows.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.syvovio.infosec.safebox.R;
import com.syvovio.infosec.safebox.a.MediaItem;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class EncryptionDbHelper extends SQLiteOpenHelper{

	public static String DATABASE_NAME="encryption.db";
	public static String TABLE_NAME="encryption";
	
	private SQLiteDatabase database;
	/**
	 * Size and modified date are stored as TEXT; insertFile writes them with String.valueOf and
	 * queryByType parses them back with Long.valueOf.
	 */
	private String  createTableSql = "create table " + TABLE_NAME +" (id TEXT, icon BLOB, filename TEXT, filepath TEXT, filesize TEXT, modifizeddate TEXT, type TEXT, encryption int, suffix Text )";
	private Context context;
	
	public EncryptionDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
		// Opening the database here runs onCreate on first use. createTableSql is already set
		// because field initializers run right after the super constructor returns.
		database = this.getWritableDatabase();
	}
	
	/**
	 * Returns every row and column of the named table, and callers must close the cursor.
	 */
	public Cursor queryTable(String tableName) {
		Cursor cursor = database.query(tableName, null, null, null, null, null, null);
		return cursor;
	}
	
	public void updateEncryption(String path, int encryption){
		String[] args = {path};
		ContentValues values = new ContentValues();
		values.put("encryption", encryption);
		database.update(TABLE_NAME, values, "filepath = ?", args);
	}
	
	/**
	 * Audio and doc entries always get a stock icon, which replaces any thumbnail given. Picture
	 * and video entries fall back to a stock icon only when none is given. Other types need a
	 * non-null thumbnail because it is compressed to PNG at full quality before storing.
	 */
	public void insertFile(String id, Bitmap thumbnail, String title, String path, long size, long modifiedDate, String type, int encryption, String suffix){
		ContentValues values = new ContentValues();
		if (type.equals("audio")) {
			thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.audio);
		} else if (type.equals("doc")) {
			thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.file);
		}
		if (thumbnail == null) {
			if (type.equals("picture")) {
				thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.picture);
			} else if (type.equals("video")) {
				thumbnail = BitmapFactory.decodeResource(context.getResources(), R.drawable.video);
			} 
		}
		
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		thumbnail.compress(Bitmap.CompressFormat.PNG, 100, os);
		values.put("icon", os.toByteArray());
		values.put("id", id);
		values.put("filename", title);
		values.put("filepath", path);
		values.put("filesize", String.valueOf(size));
		values.put("modifizeddate", String.valueOf(modifiedDate));
		values.put("type", type);
		values.put("encryption", encryption);
		values.put("suffix", suffix);
		database.insert(TABLE_NAME, null, values);
	}

	/**
	 * Returns the id of the first row with this path, or null when the path is null or not found.
	 */
	public String getIdByPath(String path){
		
		String id = null;
		if(path != null){
			Cursor cursor = queryTable(TABLE_NAME);
			while (cursor.moveToNext()) {
				String p = cursor.getString(cursor.getColumnIndex("filepath"));
				if(p.equals(path)){
					id=cursor.getString(cursor.getColumnIndex("id"));
					break;
				}
			}
			cursor.close();
		}
		return id;
	}
	
	/**
	 * Returns -1 when the path is null or absent.
	 */
	public int getEncryptionByPath(String path){
		
		int encryption = -1;
		if(path != null){
			Cursor cursor = queryTable(TABLE_NAME);
			while (cursor.moveToNext()) {
				String p = cursor.getString(cursor.getColumnIndex("filepath"));
				if(p.equals(path)){
					encryption = cursor.getInt(cursor.getColumnIndex("encryption"));
					break;
				}
			}
			cursor.close();
		}
		return encryption;
	}
	
	public String getSuffixByPath(String path){
		
		String suffix = null;
		if(path != null){
			Cursor cursor = queryTable(TABLE_NAME);
			while (cursor.moveToNext()) {
				String p = cursor.getString((cursor.getColumnIndexOrThrow("filepath")));
				if(path.equals(p)){
					suffix=cursor.getString(cursor.getColumnIndexOrThrow("suffix"));
					break;
				}
			}
			cursor.close();
		}
		return suffix;
	}
	
	public void deleteByPath(String path){
		
		String[] where = {path};
		database.delete(TABLE_NAME, "filepath = ?", where);
	}
	
	/**
	 * A null path never matches, because it is passed to the stored value's equals.
	 */
	public boolean containsPath(String path){
		Cursor cursor = queryTable(TABLE_NAME);
		boolean contains = false;
		while(cursor.moveToNext()){
			String p = cursor.getString((cursor.getColumnIndexOrThrow("filepath")));
			if(p.equals(path)){
				contains = true;
				break;
			}
		}
		cursor.close();
		return contains;
	}
	
	/**
	 * Filters by exact type in Java over the whole table and builds MediaItem objects. Only
	 * picture and video rows get their stored icon decoded into a thumbnail, so audio and doc
	 * items carry none. Ids must be numeric strings because they are parsed as long.
	 */
	public ArrayList queryByType(String type) {

		ArrayList list = new ArrayList();
		Cursor cursor = queryTable(TABLE_NAME);
		while(cursor.moveToNext()) {
			String dbType = cursor.getString(cursor.getColumnIndexOrThrow("type"));
			Log.d("Tt", "type = " + dbType);
			if(!type.equals(dbType)){
				continue;
			}
			MediaItem media = new MediaItem();
			long id = Long.valueOf(cursor.getString((cursor.getColumnIndexOrThrow("id"))));
			byte[] data = cursor.getBlob(cursor.getColumnIndex("icon"));
			if (type.equals("picture") || type.equals("video")) {
				Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
				media.setThumbnail(thumbnail);
			}
			String title = cursor.getString(cursor.getColumnIndexOrThrow("filename"));
			String path = cursor.getString(cursor.getColumnIndexOrThrow("filepath"));
			long size = Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("filesize")));
			long lastModified = Long.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("modifizeddate")));
			
			media.setId(id);
			media.setPath(path);
			media.setTitle(title);
			media.setSize(size);
			media.setLastModified(lastModified);
			list.add(media);
		}
		cursor.close();
		return list;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(createTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}

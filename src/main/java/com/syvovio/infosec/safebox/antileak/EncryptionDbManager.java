/*
 * Thin facade that forwards every file catalog operation to an EncryptionDbHelper opened with the
 * given database name at version 1. The helper is static, so each new manager replaces the helper
 * used by all existing managers. Any later call from any manager then goes to the most recently
 * opened database.
 */
package com.syvovio.infosec.safebox.antileak;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;

public class EncryptionDbManager {
	
	private static EncryptionDbHelper dbHelper;
	
	public EncryptionDbManager(Context context, String dbName){
		dbHelper = new EncryptionDbHelper(context, dbName, null, 1);
	}
	
	public int getEncryption(String path){
		
		return dbHelper.getEncryptionByPath(path);
	}
	
	public void setEncryption(String path,int encryption){
		
		dbHelper.updateEncryption(path, encryption);
	}
	
	public void addFile(String id, Bitmap thumbnail, String title, String path, long size,  long modifiedDate, String type, int encryption, String suffix){
		
		dbHelper.insertFile(id, thumbnail, title, path, size, modifiedDate, type, encryption, suffix);
	}
	
	public String getId(String path){
		
		return dbHelper.getIdByPath(path);
	}
	
	public String getSuffix(String path){
		
		return dbHelper.getSuffixByPath(path);
	}
	
	public void deleteFile(String path){
		
		dbHelper.deleteByPath(path);
	}
	
	public boolean containsFile(String path){
		
		return dbHelper.containsPath(path);
	}
	
	public ArrayList listFilesByType(String type){
		return dbHelper.queryByType(type);
	}
}

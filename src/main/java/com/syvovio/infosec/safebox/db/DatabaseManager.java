package com.syvovio.infosec.safebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mediatek.common.mom.Permission;
import com.mediatek.common.mom.PermissionRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

/**
 * Local copy of the permission records (package, sub-permission, status 0 allow / 1 deny / 2 ask):
 * a SQLite table and the live record objects, which the screens change and then save.
 */
public final class DatabaseManager {
	private static final String TABLE = "permission_records";
	private static Context appContext;
	private static SQLiteDatabase database;
	private static final List<PermissionRecord> records = new ArrayList<PermissionRecord>();
	/** Records of apps on external storage while it is away. */
	private static final Map<String, List> recordMap = new HashMap<String, List>();

	private DatabaseManager() {
	}

	/** Opens the table and loads its records, once per application. */
	public static synchronized void init(Context context) {
		if (context.getApplicationContext() == appContext) {
			return;
		}
		appContext = context.getApplicationContext();
		database = new SQLiteOpenHelper(appContext, "permission.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE " + TABLE + " (pkg TEXT, perm TEXT, status INTEGER)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		records.clear();
		recordMap.clear();
		Cursor cursor = database.query(TABLE, new String[] { "pkg", "perm", "status" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			records.add(new PermissionRecord(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
	}

	/** One record per package and sub-permission; a record already there keeps its status. */
	public static synchronized void initDataBase(Context context, List packages, List permissions) {
		init(context);
		List<PermissionRecord> fresh = new ArrayList<PermissionRecord>();
		for (int i = 0; i < packages.size(); i++) {
			fresh.addAll(buildRecords(((PackageInfo) packages.get(i)).packageName, (List) permissions.get(i)));
		}
		records.clear();
		database.delete(TABLE, null, null);
		insert(fresh);
	}

	private static List<PermissionRecord> buildRecords(String packageName, List permissions) {
		List<PermissionRecord> built = new ArrayList<PermissionRecord>();
		List<String> names = new ArrayList<String>();
		for (Object item : permissions) {
			Permission permission = (Permission) item;
			List<Permission> subPermissions = permission.subPermissions;
			if (subPermissions == null) {
				subPermissions = new ArrayList<Permission>();
				subPermissions.add(permission);
			}
			for (Permission sub : subPermissions) {
				if (names.contains(sub.name)) {
					continue;
				}
				names.add(sub.name);
				PermissionRecord record = find(packageName, sub.name);
				built.add(record != null ? record : new PermissionRecord(packageName, sub.name, 0));
			}
		}
		return built;
	}

	private static PermissionRecord find(String packageName, String permissionName) {
		for (PermissionRecord record : records) {
			if (record.a.equals(packageName) && record.b.equals(permissionName)) {
				return record;
			}
		}
		return null;
	}

	private static void insert(List<PermissionRecord> added) {
		database.beginTransaction();
		for (PermissionRecord record : added) {
			ContentValues values = new ContentValues();
			values.put("pkg", record.a);
			values.put("perm", record.b);
			values.put("status", record.a());
			database.insert(TABLE, null, values);
		}
		database.setTransactionSuccessful();
		database.endTransaction();
		records.addAll(added);
	}

	/** Records of a newly installed package, or null when it asks for none of the permissions. */
	public static synchronized List addPackage(String packageName, List permissions) {
		if (permissions == null) {
			return null;
		}
		List<PermissionRecord> added = buildRecords(packageName, permissions);
		if (added.isEmpty()) {
			return null;
		}
		removePackageRecords(packageName);
		insert(added);
		return added;
	}

	public static synchronized void deletePackage(String packageName) {
		recordMap.remove(packageName);
		removePackageRecords(packageName);
	}

	public static synchronized Map<String, List> getRecordMap() {
		return recordMap;
	}

	/** Keeps the records of an app whose external storage goes away, for when it comes back. */
	public static synchronized void removeCachedRecords(String packageName) {
		List packageRecords = getRecordsByPackage(packageName);
		if (!packageRecords.isEmpty()) {
			recordMap.put(packageName, packageRecords);
		}
	}

	public static synchronized void removePackageRecords(String packageName) {
		records.removeAll(getRecordsByPackage(packageName));
		database.delete(TABLE, "pkg = ?", new String[] { packageName });
	}

	/** Puts back the records kept for an app on external storage. */
	public static synchronized void updateRecords(List packageRecords, String packageName) {
		recordMap.remove(packageName);
		removePackageRecords(packageName);
		insert(packageRecords);
	}

	/** Stores the status of the live record with the same package and permission. */
	public static synchronized void updateRecord(PermissionRecord record) {
		PermissionRecord live = find(record.a, record.b);
		if (live != null) {
			live.a(record.a());
			ContentValues values = new ContentValues();
			values.put("status", record.a());
			database.update(TABLE, values, "pkg = ? AND perm = ?", new String[] { record.a, record.b });
		}
	}

	public static synchronized List getAllRecords() {
		return new ArrayList<PermissionRecord>(records);
	}

	/** The live records of one permission: callers change them and then save them. */
	public static synchronized List<PermissionRecord> getPermissionRecords(String permissionName) {
		List<PermissionRecord> found = new ArrayList<PermissionRecord>();
		for (PermissionRecord record : records) {
			if (record.b.equals(permissionName)) {
				found.add(record);
			}
		}
		return found;
	}

	public static List getRecordsByPermission(String permissionName) {
		return getPermissionRecords(permissionName);
	}

	public static synchronized List getRecordsByPackage(String packageName) {
		List<PermissionRecord> found = new ArrayList<PermissionRecord>();
		for (PermissionRecord record : records) {
			if (record.a.equals(packageName)) {
				found.add(record);
			}
		}
		return found;
	}

	/** Names of the packages that hold any of the permissions. */
	public static synchronized List<String> getAllPackages() {
		LinkedHashSet<String> names = new LinkedHashSet<String>();
		for (PermissionRecord record : records) {
			names.add(record.a);
		}
		return new ArrayList<String>(names);
	}

	public static List getAllApps() {
		return getAllPackages();
	}

	public static List getAppsForPermission(String permissionName) {
		List<String> names = new ArrayList<String>();
		for (PermissionRecord record : getPermissionRecords(permissionName)) {
			names.add(record.a);
		}
		return names;
	}
}

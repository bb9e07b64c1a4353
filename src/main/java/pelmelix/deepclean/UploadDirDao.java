/*
 * Stores and reads the directory paths kept in tb_upload_delete_dirs through the shared
 * CacheDbHelper; the DAO itself is a lazily created singleton.
 */
package pelmelix.deepclean;

import android.database.Cursor;

import java.util.HashSet;
import java.util.List;

public class UploadDirDao {
	private static volatile UploadDirDao instance;
	CacheDbHelper dbHelper = CacheDbHelper.getInstance();

	private UploadDirDao() {
	}

	public static UploadDirDao getInstance() {
		if (instance == null) {
			synchronized (UploadDirDao.class) {
				if (instance == null) {
					instance = new UploadDirDao();
				}
			}
		}

		return instance;
	}

	public void saveDirs(List dirs, int type) {
		// A null or empty list writes nothing and schedules no close.
		if (dirs != null && !dirs.isEmpty()) {
			dbHelper.runInTransaction(new DirInsertTransaction(this, dirs, type));
			dbHelper.scheduleClose();
		}
		return;
	}

	public HashSet loadPaths() {
		HashSet paths = new HashSet();
		Cursor cursor = dbHelper.query("tb_upload_delete_dirs", null, null,
				null, null, null, null);
		if (cursor == null) {
			dbHelper.scheduleClose();
			return paths;
		}

		try {
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				for (; !cursor.isAfterLast(); cursor.moveToNext()) {
					String path = cursor.getString(cursor
							.getColumnIndex("path"));
					if (path != null) {
						paths.add(path);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			// The cursor is closed and the close is rescheduled on every way out, because query
			// left the database held open. Paths repeated across rows collapse into one entry in
			// the set.
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
			dbHelper.scheduleClose();
		}

		return paths;
	}
}

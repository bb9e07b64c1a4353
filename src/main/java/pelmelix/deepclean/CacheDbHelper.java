/*
 * Shares one SQLite cache database, deep_clean_cache.db at schema version 3, across the process
 * and closes it 3 seconds after its last use. Every read and write locks on the static dbLock.
 * query marks the database as held open. scheduleClose clears that mark and posts a
 * CloseDbRunnable on the main looper, which closes the helper only if no query has marked it
 * since. A caller that queries must call scheduleClose once it is done with the cursor.
 */
package pelmelix.deepclean;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import pelmelix.common.PELMELIXContext;
import pelmelix.common.utils.Logger;

public class CacheDbHelper
{
	private static volatile CacheDbHelper instance = null;
	SQLiteOpenHelper dbHelper;
	static Object dbLock = new Object();
	private final String tag = "CacheDBHelper";
	private Runnable closeRunnable = new CloseDbRunnable(this);
	private Handler handler;
	boolean keepOpen;
	
	private CacheDbHelper(Context context)
	{
		handler = new Handler(context.getMainLooper());
		dbHelper = new CacheDbOpenHelper(this, context, "deep_clean_cache.db", null,
				3);
	}

	public static CacheDbHelper getInstance()
	{
		Context context = PELMELIXContext.getApplicaionContext();
		return getInstance(context);
	}

	public static CacheDbHelper getInstance(Context context)
	{
		
		// Double-checked creation: instance is volatile, so a thread that sees it non-null sees it
		// fully built. The first caller's context is the one kept.
		if (instance == null)
		{
			synchronized (CacheDbLock.class)
			{
				if (instance == null)
				{
					instance = new CacheDbHelper(context);
				}
			}
		}

		return instance;
	}
	
	void createTables(SQLiteDatabase db)
	{
		String s = "CREATE TABLE IF NOT EXISTS tb_upload_contents_cache (path TEXT)";
		db.execSQL(s);
		
		String s1 = "CREATE TABLE IF NOT EXISTS tb_upload_delete_dirs (type INT,path TEXT,time BIGINT)";
		db.execSQL(s1);
	}

	private synchronized void holdOpen()
	{
		keepOpen = true;
		handler.removeCallbacks(closeRunnable);
	}

	public long insert(String table, ContentValues values)
	{
		// Stays -1 when the database can't be opened or the insert throws; SQLiteDatabase.insert
		// also returns -1 when the insert fails.
		long result = -1;

		synchronized (dbLock)
		{
			try
			{
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db != null)
				{
					result = db.insert(table, null, values);
				}
			}
			catch (Exception e)
			{
				Logger.error(tag, e.getMessage());
			}

			return result;
		}
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy)
	{
		synchronized (dbLock)
		{
			holdOpen();
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			if (db != null)
			{
				cursor = db.query(table, columns, selection, selectionArgs,
						groupBy, having, orderBy);
			}
			return cursor;
		}
	}

	public boolean runInTransaction(TransactionCallback callback)
	{
		synchronized (dbLock)
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			try
			{
				db.beginTransaction();
				// The callback gets this helper; its inserts take dbLock again on the same thread,
				// which Java monitors allow.
				callback.execute(this);
				db.setTransactionSuccessful();
				// True only when the callback finished without throwing; otherwise the transaction
				// ends without being marked successful and is rolled back.
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					db.endTransaction();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				scheduleClose();
			}
			return false;
		}
	}

	public synchronized void scheduleClose()
	{
		keepOpen = false;
		int delayMillis = 3000;
		// Removing the pending close before posting restarts the 3-second delay, so only the close
		// from the last call runs.
		handler.removeCallbacks(closeRunnable);
		handler.postDelayed(closeRunnable, delayMillis);
	}
}

/*
 * Passes schema work back to the owning CacheDbHelper: both a fresh database and an upgrade to a
 * higher version run createTables. Its CREATE TABLE IF NOT EXISTS statements leave existing tables
 * and rows as they are.
 */
package pelmelix.deepclean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class CacheDbOpenHelper extends SQLiteOpenHelper {
	
	final CacheDbHelper owner;
	
	CacheDbOpenHelper( CacheDbHelper owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version )
	{
		super(context, name, factory, version);
		this.owner = owner;
	}

	public void onCreate(SQLiteDatabase db) {
		owner.createTables(db);
	}
	
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if(newVersion <= oldVersion){
			return;
		}
		owner.createTables(db);
	}
}

/*
 * Inserts each non-null path into tb_upload_delete_dirs with the given type; UploadDirDao runs it
 * through CacheDbHelper.runInTransaction.
 */
package pelmelix.deepclean;

import android.content.ContentValues;

import java.util.List;

class DirInsertTransaction implements TransactionCallback {
	final UploadDirDao owner;
	final List paths;
	final int type;
	
	DirInsertTransaction(UploadDirDao owner, List paths, int type )
	{
		this.owner = owner;
		this.paths = paths;
		this.type = type;
	}

	@Override
	public void execute(Object o) {
		// One timestamp is taken before the loop, so every row of a batch carries the same time.
		long currentTimeMillis = System.currentTimeMillis();
		for (String path : (List<String>) paths) {
			if (path == null) {
				continue;
			}
		
			ContentValues values = new ContentValues();
			values.put("type", Integer.valueOf(type));
			values.put("path", path);
			values.put("time", Long.valueOf(currentTimeMillis));
			owner.dbHelper.insert("tb_upload_delete_dirs", values);
		}
	}
}

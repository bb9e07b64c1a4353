/*
 * Closes the cache database under dbLock, unless a query has marked it held open since the close
 * was scheduled.
 */
package pelmelix.deepclean;

class CloseDbRunnable implements Runnable {
	final CacheDbHelper owner;
	
	CloseDbRunnable(CacheDbHelper owner)
	{
		this.owner = owner;
	}

	public void run() {
		boolean close = !owner.keepOpen;
		if (close) {
			synchronized (CacheDbHelper.dbLock) {
				owner.dbHelper.close();
			}
		}
	}
}

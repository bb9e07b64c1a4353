/*
 * Its class object is the monitor that CacheDbHelper locks while it creates its singleton.
 */
package pelmelix.deepclean;

public final class CacheDbLock 
{
	private static CacheDbLock instance = null;
	private static Object lock = new Object();
}

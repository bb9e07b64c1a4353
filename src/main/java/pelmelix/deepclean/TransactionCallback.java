package pelmelix.deepclean;

/**
 * Work that CacheDbHelper runs inside a database transaction.
 */
public interface TransactionCallback {
	void execute(Object helper);
}

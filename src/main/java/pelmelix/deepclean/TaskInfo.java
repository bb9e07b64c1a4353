package pelmelix.deepclean;

/**
 * State and sizes of one deep-clean task type, kept by DeepcleanManager.
 */
public class TaskInfo {
	public int taskType;
	public int state;
	public int category;
	public long totalSize;
	public long selectedSize;
	public long cleanedSize;
	public Object result;
}

package pelmelix.common.module.optimize;

/**
 * One package of a running process, as getAllRunningProcess lists it.
 */
public class ProcessEntity {
	public String mPackageName;
	public String mProcessName;
	public int mPid;
	/** The oom_adj reading, -15 when unreadable. */
	public int mPriority;
	/** 0 (foreground) to 5 (empty); groups above 2 are low priority. */
	public int mPriorityGroup;
}

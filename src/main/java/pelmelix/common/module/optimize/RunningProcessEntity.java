package pelmelix.common.module.optimize;

/**
 * A running process with its memory in kB and its package's shared user id.
 */
public class RunningProcessEntity {
	public ProcessEntity mProcessEntity;
	public long mPss;
	public long mUss;
	public String mShareUserId;
}

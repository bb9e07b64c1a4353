/*
 * Base class for a task that scans, then cleans, and reports its progress to one
 * TaskProcessListener. startScan, startClean and prepareAsync first set the phase in state. Each
 * then passes a ScanFinishRunnable, CleanFinishRunnable or PrepareRunnable to SimCardHolder. That
 * runnable calls the subclass's doScan, doClean or prepare and reports the totals from the
 * abstract getters. reset returns the task to phase 0 so it can run again.
 */
package pelmelix.deepclean;

import pelmelix.fg.module.deepclean.TaskProcessListener;
import pelmelix.fg.module.deepclean.rubbish.SdcardScanResultHolder;

public abstract class BaseScanTask{

	private TaskProcessListener listener;
	/**
	 * Phase code: 0 after construction or reset, 1 from scan start, 2 from a scan report, 3 from
	 * clean start, 4 from a clean report.
	 */
	protected int state = 0;
	int taskId;
	private boolean canceled = false;	
	private boolean finished = false;
	private final String tag = "BaseScanTask";

	public BaseScanTask(int taskId) {
		this.taskId = taskId;
	}
	
	public abstract void prepare();
	abstract void onReset();
	abstract void doScan();
	abstract Object getResult();
	abstract void onScanEnd();
	abstract void doClean();
	public abstract void execute();
	
	/**
	 * Clears the flags and the phase before the subclass drops its own results, so the same task
	 * can be scanned again.
	 */
	public void reset()
	{
		state = 0;
		finished = false;
		canceled = false;
		onReset();
	}
	
	protected void notifyScanStart(int taskid)
	{
		state = 1;
		// A callback is skipped when no listener is set or the id is negative; every notify method
		// that takes a task id repeats this guard.
		if(listener != null && taskid >= 0)
		{
			listener.onScanStart(taskid);
		}
	}
	
	protected void notifyScanProgress(int taskid, int percent, String abPath)
	{
		if(listener != null && taskid >= 0)
		{
			listener.onScanProcessChange(taskid, percent, abPath);
		}
	}
	
	protected void notifyCleanProgress(int taskid, long cur, int precent)
	{
		if(listener != null && taskid >= 0)
		{
			listener.onCleanProcessChange(taskid, cur, precent);
		}
	}
	
	protected void notifyScanFound(int taskid, long count, long size, int countType, long beyondSize)
	{
		if(listener != null && taskid >= 0)
		{
			listener.onScanFound(taskid, count, size, countType, beyondSize);
		}
	}
	
	protected void notifyCleanFinish(int taskid, long cleaned, long cleanNum, long xlxSize, Object stats)
	{
		state = 4;
		if(listener != null && taskid >= 0)
		{
			listener.onCleanFinish(taskid, cleaned, cleanNum, xlxSize, stats);
		}
	}
	
	protected void notifyScanTaskFinish(int taskid, long count, long size, Object stats)
	{
		state = 2;
		if(listener != null && taskid >= 0)
		{
			listener.onScanTaskFinish(taskid, count, size, stats);
		}
	}
	
	public void setListener(TaskProcessListener listener)
	{
		this.listener = listener;
	}

	protected void notifyScanFinish(SdcardScanResultHolder holder)
	{
		// Unlike the notifiers that take a task id, this one reports for any task and needs only a
		// listener.
		state = 2;
		if(listener != null)
		{
			listener.onScanFinish(holder);
		}
	}


	public void startScan()
	{
		// State becomes 1 before the runnable is queued, so destroy can cancel a scan that is
		// queued but not yet running.
		this.notifyScanStart(taskId);
		SimCardHolder.getInstance().addTask(new ScanFinishRunnable(this), null);
	}
	
	protected void notifyScanCancel(int taskid)
	{
		canceled = true;
		if(listener != null && taskid >= 0)
		{
			listener.onScanCancel(taskid);
		}
	}
	
	/**
	 * Reports a cancel first, then lets the subclass wrap up, then reports the finish with
	 * whatever count, size and result exist at that moment; state ends at 2 and canceled at true.
	 */
	public void onScanComplete()
	{
		notifyScanCancel(taskId);
		onScanEnd();
		notifyScanTaskFinish(taskId, getScanCount(), getScanSize(), getResult());
	}
	
	protected void notifyCleanStart(int taskid)
	{
		state = 3;
		if(listener != null && taskid >= 0)
		{
			listener.onCleanStart(taskid);
		}
	}
	
	public void startClean()
	{
		notifyCleanStart(taskId);
		SimCardHolder.getInstance().addTask(new CleanFinishRunnable(this) , null);
	}
	
	public boolean isCanceled()
	{
		return canceled;
	}

	/**
	 * Stops a running scan. Its finish report carries what was found so far.
	 */
	public void cancelScan()
	{
		onScanComplete();
	}

	/**
	 * A clean runs to its end: nothing cancels it.
	 */
	public boolean isCleanCanceled()
	{
		return false;
	}

	/**
	 * Releases the task: a scan that is still running is cancelled.
	 */
	public void destroy()
	{
		// Only state 1 triggers a cancel; an idle, finished or cleaning task is left as it is.
		if (state == 1)
		{
			cancelScan();
		}
	}
	
	public boolean isFinished()
	{
		return finished;
	}
	
	abstract long getScanCount();
	abstract long getScanSize();
	abstract long getCleanCount();
	abstract long getCleanSize();
	
	protected void notifyCleanDone()
	{
		state = 4;
		if (listener != null)
		{
			listener.onCleanFinish();
		}
	}

	public int getState() {
		return state;
	}
	
	public void prepareAsync()
	{
		SimCardHolder.getInstance().addTask(new PrepareRunnable(this), null);
}
}

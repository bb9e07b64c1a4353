/*
 * Runs a task's scan, then reports its count, size and result, which sets state to 2.
 */
package pelmelix.deepclean;

class ScanFinishRunnable implements Runnable {
	final BaseScanTask task;

	ScanFinishRunnable(BaseScanTask task) {
		this.task = task;
	}

	public void run() {
		task.doScan();
		task.notifyScanTaskFinish(task.taskId,	task.getScanCount(), task.getScanSize(), task.getResult() );
	}
}

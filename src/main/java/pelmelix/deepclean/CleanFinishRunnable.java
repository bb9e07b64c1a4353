/*
 * Runs a task's clean, then reports the cleaned size and count, the scan size and the result,
 * which sets state to 4.
 */
package pelmelix.deepclean;

class CleanFinishRunnable implements Runnable {
	
	final BaseScanTask task;
	
	CleanFinishRunnable(BaseScanTask task) {
		this.task = task;
	}

	public void run() {
		task.doClean();
		task.notifyCleanFinish(task.taskId, task.getCleanSize(),
				task.getCleanCount(), task.getScanSize(), task.getResult());
	}
}

/*
 * Runs a task's prepare step when the queue that prepareAsync handed it to executes it.
 */
package pelmelix.deepclean;

class PrepareRunnable implements Runnable {
	
	final BaseScanTask task;
	
	PrepareRunnable(BaseScanTask task) {
		this.task = task;
	}

	public void run() {
		task.prepare();
	}
}

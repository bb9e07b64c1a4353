package pelmelix.deepclean;

import android.content.Intent;
import android.os.HandlerThread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's worker: runs queued tasks one at a time on its own thread, makes handler threads, and
 * tells the SIM slot an SMS intent came in on.
 */
public class SimCardHolder {
	static SimCardHolder instance = new SimCardHolder();
	private final ExecutorService worker = Executors.newSingleThreadExecutor();

	public static SimCardHolder getInstance() {
		return instance;
	}

	/**
	 * Queues the task behind those added before it.
	 */
	public void addTask(Runnable task, String name) {
		worker.execute(task);
	}

	public HandlerThread createHandlerThread(String name) {
		return new HandlerThread(name);
	}

	/**
	 * The slot (0 or 1) of a received SMS, from the "slot" extra that dual-SIM phones put on it; 0
	 * when there is none.
	 */
	public int resolve(Intent intent) {
		return intent.getIntExtra("slot", 0);
	}
}

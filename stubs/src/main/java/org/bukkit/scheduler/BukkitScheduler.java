// Stand-in for the Bukkit API: hands a plug-in's task to the server's main thread.
package org.bukkit.scheduler;

import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final Queue<Runnable> mainThread;

	public BukkitScheduler(Queue<Runnable> mainThread) {
		this.mainThread = mainThread;
	}

	/**
	 * The task runs when the main thread next takes it; get() on the answer waits for that.
	 */
	public <T> Future<T> callSyncMethod(Plugin plugin, Callable<T> task) {
		// The plug-in is ignored; Bukkit rejects a null or disabled one.
		FutureTask<T> future = new FutureTask<>(task);
		mainThread.add(future);
		return future;
	}
}

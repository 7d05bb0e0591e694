/*
 * Runs submitted tasks on a ThreadPoolExecutor that has seven core threads and is fed by an
 * unbounded queue.
 */
package com.obladex.net.request;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor {

	private ExecutorService executor;

	private BlockingQueue<Runnable> queue;

	private int poolSize = 7;

	public TaskExecutor() {
		queue = new LinkedBlockingQueue<Runnable>();
		// Because the unbounded queue never fills, the pool stays at poolSize threads and the
		// maximum of poolSize + 1 is never used.
		executor = new ThreadPoolExecutor(poolSize, poolSize + 1, 1,
				TimeUnit.SECONDS, queue);
	}

	public void execute(BaseTask task) {
		// submit wraps the task in a Future that is dropped, so an exception thrown by run stays
		// inside that Future.
		executor.submit(task);
	}
}

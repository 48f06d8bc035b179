/*
 * A process-wide executor: getInstance exposes the single instance for resizing, and the static
 * execute queues jobs on it. Jobs wait in an unbounded queue, so threads never exceed the core
 * size; that is why setPoolSize sets the core size too.
 */
package com.alrevo.smarthome.util;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One shared thread pool for many short jobs at once (the LAN sweep runs one connect attempt per
 * address); its size is set before the jobs are queued.
 */
public class ThreadPoolManager {

	private static final ThreadPoolManager instance = new ThreadPoolManager();
	private final ThreadPoolExecutor pool = new ThreadPoolExecutor(5, 5, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>());

	private ThreadPoolManager() {
		// Idle threads, core ones included, end after 10 s.
		pool.allowCoreThreadTimeOut(true);
	}

	public static ThreadPoolManager getInstance() {
		return instance;
	}

	public void setPoolSize(int size) {
		// The order keeps core ≤ max at every step, as ThreadPoolExecutor requires: growing from 5
		// to 20 raises the maximum first, shrinking to 3 lowers the core first.
		if (size > pool.getMaximumPoolSize()) {
			pool.setMaximumPoolSize(size);
			pool.setCorePoolSize(size);
		} else {
			pool.setCorePoolSize(size);
			pool.setMaximumPoolSize(size);
		}
	}

	public static void execute(Runnable job) {
		instance.pool.execute(job);
	}
}

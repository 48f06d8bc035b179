/*
 * Provides a process-wide thread pool behind static methods. startup must run first, because
 * exeuteTask uses the static service field, which stays null until startup assigns it.
 */
package com.alrevo.common.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class ExecuteServices {
	private static ExecutorService service;
	private static Lock write_lock = new ReentrantLock();
	private static int poolSize = 255;
	private static ExecuteServices instance = new ExecuteServices();

	public void startup(int poolSize) {
		ExecuteServices.poolSize = poolSize;
		// One core thread, up to poolSize threads, and a queue of 5. Threads beyond the core one
		// are ended after 1 second idle. When the queue is full and every thread is busy,
		// CallerRunsPolicy runs the task on the submitting thread.
		service = new ThreadPoolExecutor(1, poolSize, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(5),
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public static ExecuteServices getInstance() {
		if (instance == null) {
			instance = new ExecuteServices();
		}
		return instance;
	}

	public static void exeuteTask(Runnable task) {
		// Calling this before startup throws NullPointerException.
		service.execute(task);
	}
}

/*
 * Wraps one process-wide ThreadPoolExecutor behind static methods. startup creates the pool and
 * must run before exeuteTask, because exeuteTask uses the static service field directly. Once the
 * small queue is full and every thread allowed is busy, a task runs on the thread that submitted
 * it.
 */
package com.alrevo.smarthome.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 全局线程池
 * 
 */
public class ExecuteServices {
	private static ExecutorService service;
	private static Lock write_lock = new ReentrantLock();
	private static int poolSize = 255;
	/**
	 * Created eagerly when the class loads; getInstance only builds a new one if this is null.
	 */
	private static ExecuteServices instance = new ExecuteServices();

	/**
	 * 启动线程池
	 * 
	 * @param poolSize
	 *            池大小
	 */
	public void startup(int poolSize) {
		this.poolSize = poolSize;
		// The pool keeps one core thread, grows to poolSize threads, and lets extra threads idle
		// for 1 second. Tasks queue up to 5; beyond that, CallerRunsPolicy runs the task on the
		// caller's thread.
		service = new ThreadPoolExecutor(1, this.poolSize, 1, TimeUnit.SECONDS,
				new ArrayBlockingQueue<Runnable>(5),
				new ThreadPoolExecutor.CallerRunsPolicy());
	}

	public static ExecuteServices getInstance() {
		if (instance == null) {
			instance = new ExecuteServices();
		}
		return instance;
	}

	/**
	 * 执行任务
	 * 
	 * @param task
	 *            执行信息
	 */
	public static void exeuteTask(Runnable task) {
		// service stays null until startup has run.
		service.execute(task);
	}
}

package com.cyx.http;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The one thread pool that runs the server requests. */
public class MyThreadFactory {
	private static final ExecutorService pool = Executors.newFixedThreadPool(4);

	public static ExecutorService getInstance() {
		return pool;
	}
}

/*
 * Holds a shared, package-visible fixed thread pool sized to the available processor count.
 */
package com.renladex.mapnavi.base.framework.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolAdapter {

	static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
}

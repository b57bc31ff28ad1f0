package com.callerex.yidianhd.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 全局共用的线程池
 */
public class ThreadExectorUtils {

    private static ThreadExectorUtils instance;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadExectorUtils() {
    }

    public static synchronized ThreadExectorUtils newInstance() {
        if (instance == null) {
            instance = new ThreadExectorUtils();
        }
        return instance;
    }

    public ExecutorService getExecutor() {
        return executor;
    }
}

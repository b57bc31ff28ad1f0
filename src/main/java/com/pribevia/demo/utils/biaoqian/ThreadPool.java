/*
 * Lazily created singleton wrapping a single-thread executor, so tasks given to addSerialTask run
 * one at a time, in submission order, on the same background thread.
 */
package com.pribevia.demo.utils.biaoqian;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 标签机任务线程：串行任务按加入顺序在同一个后台线程上逐个执行
 */
public class ThreadPool {
    private static ThreadPool threadPool;
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();

    public static synchronized ThreadPool getInstantiation() {
        if (threadPool == null) {
            threadPool = new ThreadPool();
        }
        return threadPool;
    }

    public void addSerialTask(Runnable runnable) {
        serialExecutor.execute(runnable);
    }
}

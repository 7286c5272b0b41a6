/*
 * A lazily created singleton that hands out new thread pools whose threads get numbered names.
 * Each factory call builds a separate executor, so the caller owns it and its shutdown.
 */
package com.dc.sdk.utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class RxTimerUtil {

    /**
     * The holder class is initialised on the first getInstance call, and class initialisation runs
     * only once, so no locking is needed.
     */
    private static class ExecutorHolder {
        private static RxTimerUtil executorUtil = new RxTimerUtil();
    }

    private RxTimerUtil() {

    }

    public static RxTimerUtil getInstance() {
        return ExecutorHolder.executorUtil;
    }

    /**
     * 按需创建线程的线程池，空闲线程60秒后回收，返回一个ThreadPoolExecutor
     *
     * @return
     */
    public ThreadPoolExecutor newCachedThreadPool() {
        // With no core threads and a SynchronousQueue, each task either takes an idle thread or
        // starts a new one, without limit; idle threads end after 60 seconds.
        return new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(), new CustomThreadFactory());
    }

    /**
     * 支持延时和重复类型的定时器，返回一个ScheduledThreadPoolExecutor
     *
     * @param corePoolSize
     * @return
     */
    public ScheduledThreadPoolExecutor newScheduledThreadPool(int corePoolSize) {
        return new ScheduledThreadPoolExecutor(corePoolSize, new CustomThreadFactory());
    }

    /**
     * 单线程按顺序执行任务，返回一个ThreadPoolExecutor
     *
     * @return
     */
    public ThreadPoolExecutor newSingleThreadExecutor() {
        return new ThreadPoolExecutor(
                1,
                1,
                0L,
                TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new CustomThreadFactory());
    }

    private class CustomThreadFactory implements ThreadFactory {
        /**
         * addAndGet runs before the name is built, so the first thread of each factory is named
         * RxTimerUtil2.
         */
        private AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            String threadName = RxTimerUtil.class.getSimpleName() + count.addAndGet(1);
            t.setName(threadName);
            return t;
        }
    }

}

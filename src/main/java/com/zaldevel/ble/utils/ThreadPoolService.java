package com.zaldevel.ble.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's background threads: long jobs (a large-file transfer loop, a map track) run here
 * instead of on the main thread.
 */
public class ThreadPoolService {
    private static volatile ThreadPoolService instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadPoolService getInstance() {
        if (instance == null) {
            synchronized (ThreadPoolService.class) {
                if (instance == null) {
                    instance = new ThreadPoolService();
                }
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        executor.execute(runnable);
    }
}

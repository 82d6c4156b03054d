/*
 * Runs submitted tasks on one shared pool of four threads, which is created on the first execute
 * call.
 */
package com.telrorex.common.thread;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncExecutor {

    private static ExecutorService executor;

    private static void initExecutor() {
        // Fixed size: while four tasks are running, further runnables wait in the pool's queue.
        executor = Executors.newFixedThreadPool(4);
    }

    public static void execute(@NonNull Runnable runnable) {
        if (executor == null) {
            initExecutor();
        }
        executor.execute(runnable);
    }

}

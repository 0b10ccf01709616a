/*
 * Runs blocks on a shared cached thread pool, so blocking work stays off the main thread.
 */
package com.android.launcher3;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background threads for blocking work such as file I/O.
 */
public final class IoDispatchers implements CoroutineContext {

    public static final IoDispatchers INSTANCE = new IoDispatchers();

    /**
     * A cached pool makes threads as it needs them and reuses idle ones. Blocks may run at the
     * same time and in any order.
     */
    private final ExecutorService threads = Executors.newCachedThreadPool();

    @Override
    public void execute(Runnable block) {
        threads.execute(block);
    }

}

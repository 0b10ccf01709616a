package com.android.launcher3;

import java.util.concurrent.Executor;

/**
 * Where a launched block runs: the main thread or background threads.
 */
public interface CoroutineContext extends Executor {
}

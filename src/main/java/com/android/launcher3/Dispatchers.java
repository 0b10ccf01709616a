/*
 * Holds the executor that runs blocks on the main thread.
 */
package com.android.launcher3;

import android.os.Handler;
import android.os.Looper;

public final class Dispatchers {

    /** The main thread. */
    public static final CoroutineContext MAIN = block -> new Handler(Looper.getMainLooper()).post(block);

}

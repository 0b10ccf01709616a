/*
 * Cancel flag shared between an activity and the blocks it has queued.
 */
package com.android.launcher3;

/**
 * The work that an activity launches. Once cancelled, blocks that have not started yet are
 * dropped.
 */
public final class LifecycleCoroutineScope {

    /**
     * volatile, so a cancel on the main thread is seen by blocks about to start on other threads.
     * It only ever goes from true to false.
     */
    private volatile boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void cancel() {
        active = false;
    }

}

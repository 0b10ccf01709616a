/*
 * Queues a block on an executor and runs it only while its activity scope is still active.
 */
package com.android.launcher3;

public final class CoroutineBuilders {

    /**
     * Runs block on context, unless scope is cancelled before it starts. start and the last two
     * arguments keep their defaults.
     */
    public static void launch$default(LifecycleCoroutineScope scope, CoroutineContext context, Object start,
                                      Runnable block, int mask, Object unused) {
        // The scope is checked when the block begins, not when it is queued. A cancel that comes
        // later does not stop a block already running.
        context.execute(() -> {
            if (scope.isActive()) {
                block.run();
            }
        });
    }

}

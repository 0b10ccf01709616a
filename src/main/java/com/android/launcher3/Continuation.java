/*
 * Callback shape for chaining work after a Task completes.
 */
package com.android.launcher3;

/**
 * Work that follows a task, whether it succeeded or failed.
 */
public interface Continuation<T, R> {

    /**
     * Gets the finished Task, whether it failed or not, and returns the next result.
     */
    R then(Task<T> task);

}

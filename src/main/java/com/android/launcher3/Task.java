/*
 * Holds either a result or the exception a piece of work failed with.
 */
package com.android.launcher3;

/**
 * The outcome of a piece of work: its result, or the exception that it failed with.
 */
public final class Task<T> {

    public final T result;
    private final Exception exception;

    public Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        // Success depends only on the exception being null. A null result with no exception still
        // counts as success.
        return exception == null;
    }

    public Exception getException() {
        return exception;
    }

}

package com.android.launcher3;

/**
 * Thrown where a switch meets a value that none of its cases expect.
 */
public final class UnmatchedBranchException extends RuntimeException {
}

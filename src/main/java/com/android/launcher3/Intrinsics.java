/*
 * Null checks and an uninitialized-access error that fail immediately with a message.
 */
package com.android.launcher3;

/**
 * Null checks that throw at once, naming what was null.
 */
public final class Intrinsics {

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        if (value == null) {
            // The message carries the parameter name, so the failing argument can be found from
            // the log.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        // Gives "lateinit property x has not been initialized" for x.
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

}

/*
 * Holds preference keys with their defaults; LONG_KEY is the one Settings reads.
 */
package com.android.launcher3;

public final class Keys {

    public static final ConfigFlag<Long> LONG_KEY = new ConfigFlag<>("long_key", 0L);

}

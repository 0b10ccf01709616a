/*
 * Static range and lookup helpers.
 */
package com.android.launcher3;

import java.util.Arrays;

public final class RangeHelpers {

    public static int clamp(int value, int min, int max) {
        // clamp(10, 50, 200) gives 50 and clamp(500, 50, 200) gives 200. When min is above max,
        // the result is always min.
        return Math.max(min, Math.min(max, value));
    }

    /** The first index of value in array, or -1 when it is absent. */
    public static int indexOf(String[] array, String value) {
        // Matches with equals, so null finds a null element.
        return Arrays.asList(array).indexOf(value);
    }

}

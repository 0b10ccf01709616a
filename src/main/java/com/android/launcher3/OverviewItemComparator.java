/*
 * Sorts overview entries by the number after the colon.
 */
package com.android.launcher3;

import java.util.Comparator;

/**
 * Orders "action:index" entries by their index.
 */
public final class OverviewItemComparator implements Comparator<String> {

    public static final OverviewItemComparator INSTANCE = new OverviewItemComparator();

    @Override
    public int compare(String first, String second) {
        // Compares numbers, not text, so "a:2" sorts before "b:10".
        return Integer.compare(indexOf(first), indexOf(second));
    }

    private static int indexOf(String item) {
        // An entry with no colon throws ArrayIndexOutOfBoundsException, and a part that is not a
        // number throws NumberFormatException.
        return Integer.parseInt(item.split(":")[1]);
    }

}

/*
 * Works out how many grid columns fit the current screen width.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The grid that the device's display allows.
 */
public final class InvariantDeviceProfile {

    /** A cell is at least this wide, in dp. */
    private static final int MIN_CELL_WIDTH_DP = 80;

    public final int numColumns;

    public InvariantDeviceProfile(Context context) {
        // Integer division rounds down: 480dp gives 6 columns and 500dp also gives 6. A width
        // under 80dp gives 0.
        numColumns = context.getResources().getConfiguration().screenWidthDp / MIN_CELL_WIDTH_DP;
    }

}

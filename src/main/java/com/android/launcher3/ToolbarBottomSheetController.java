/*
 * A bottom sheet controller whose Host puts a toolbar first inside the sheet.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/**
 * A bottom sheet whose host carries a toolbar at its top.
 */
public final class ToolbarBottomSheetController extends BottomSheetController {

    /**
     * Each controller has its own Host. Its attachView works on this controller's sheet.
     */
    public final Host host = new Host();

    public ToolbarBottomSheetController(View sheet) {
        super(sheet);
    }

    public final class Host {

        /**
         * Index 0 makes the toolbar the first child. The sheet must be a ViewGroup, or the cast
         * throws ClassCastException.
         */
        public void attachView(View toolbar) {
            ((ViewGroup) sheet).addView(toolbar, 0);
        }

    }

}

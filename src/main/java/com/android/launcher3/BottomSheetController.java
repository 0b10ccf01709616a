/*
 * Controls a bottom sheet only through its layout params and minimum height. No gesture or state
 * handling takes part.
 */
package com.android.launcher3;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes a bottom sheet view.
 */
public class BottomSheetController {

    public final View sheet;

    public BottomSheetController(View sheet) {
        this.sheet = sheet;
    }

    /** With true the sheet is as tall as its content, else it takes all the height it can. */
    public void setFitToContents(boolean fitToContents) {
        // This changes the existing params in place, so the view must already have layout params.
        // With no params set, the call throws a NullPointerException.
        sheet.getLayoutParams().height = fitToContents ?
                ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        // Editing a LayoutParams field does not trigger a layout pass by itself, so one is
        // requested here.
        sheet.requestLayout();
    }

    /** The sheet never stands lower than this, in pixels. */
    public void setPeekHeight(int peekHeight) {
        sheet.setMinimumHeight(peekHeight);
    }

}

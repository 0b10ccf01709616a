/*
 * Shows a sheet and raises it above its siblings. The activity argument is not read.
 */
package com.android.launcher3;

import android.app.Activity;
import android.view.View;

public final class BottomSheetHelper {

    /** Shows the controller's sheet in front of the rest of the activity's content. */
    public static void attach(Activity activity, BottomSheetController controller) {
        controller.sheet.setVisibility(View.VISIBLE);
        // bringToFront reorders the sheet to the top of its parent's children, so it draws over
        // them.
        controller.sheet.bringToFront();
    }

}

/*
 * Sets an activity's window to draw behind the system bars, then pads its content back out of
 * their way. Call setupWindow first. Once the decor no longer fits the system windows, content is
 * drawn under the bars, and applyInsets is what keeps it visible.
 */
package com.android.launcher3;

import android.app.Activity;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class ActivityDecorator {

    /**
     * The activity whose window and content view these calls change.
     */
    private final Activity activity;

    public ActivityDecorator(Activity activity) {
        this.activity = activity;
    }

    /** Lays the window out edge to edge, behind the system bars. */
    public void setupWindow() {
        activity.getWindow().setDecorFitsSystemWindows(false);
    }

    /** Pads the content by the system bars' insets, so that none of it sits under them. */
    public void applyInsets() {
        // The listener runs on every inset dispatch, so the padding follows bar changes such as
        // rotation. Returning the insets unconsumed lets child views still see them.
        activity.findViewById(android.R.id.content).setOnApplyWindowInsetsListener((view, insets) -> {
            Insets bars = insets.getInsets(WindowInsets.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }

}

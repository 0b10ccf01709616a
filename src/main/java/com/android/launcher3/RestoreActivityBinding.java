/*
 * Holds the restore screen's views, filled in by the caller.
 */
package com.android.launcher3;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of restore_activity.
 */
public final class RestoreActivityBinding {

    public final RelativeLayout root;
    /**
     * Disabled while a restore runs, by UiStateRunnable.
     */
    public final TextView backupApply;
    /**
     * Visible only while a restore runs.
     */
    public final ProgressBar backupProgress;
    public final LinearLayout bottomSheet;
    /**
     * The three part boxes are set by InitialRestoreCoroutine from what the zip holds, and
     * RestoreCoroutine reads them to choose what to restore.
     */
    public final CheckBox checkboxHomescreen;
    public final CheckBox checkboxSettings;
    public final CheckBox checkboxWallpaper;
    /**
     * Shows the decoded preview.png entry.
     */
    public final ImageView previewImage;

    public RestoreActivityBinding(RelativeLayout root, TextView backupApply, ProgressBar backupProgress,
                                  LinearLayout bottomSheet, CheckBox checkboxHomescreen, CheckBox checkboxSettings,
                                  CheckBox checkboxWallpaper, ImageView previewImage) {
        this.root = root;
        this.backupApply = backupApply;
        this.backupProgress = backupProgress;
        this.bottomSheet = bottomSheet;
        this.checkboxHomescreen = checkboxHomescreen;
        this.checkboxSettings = checkboxSettings;
        this.checkboxWallpaper = checkboxWallpaper;
        this.previewImage = previewImage;
    }

}

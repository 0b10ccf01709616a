/*
 * Switches the restore screen between busy and idle. It sets the activity's isBusy flag, the
 * progress bar's visibility and whether apply can be pressed.
 */
package com.android.launcher3;

import android.view.View;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * While busy, the restore screen shows its progress and cannot be applied again.
 */
public final class UiStateRunnable implements Runnable {

    private final RestoreActivity activity;
    private final boolean isBusy;

    public UiStateRunnable(RestoreActivity activity, boolean isBusy) {
        this.activity = activity;
        this.isBusy = isBusy;
    }

    @Override
    public void run() {
        // The flag is set first, so other readers of isBusy see the new state before the views
        // change.
        activity.isBusy = isBusy;
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);
        // GONE rather than INVISIBLE, so the idle progress bar takes no space in the layout.
        binding.backupProgress.setVisibility(isBusy ? View.VISIBLE : View.GONE);
        binding.backupApply.setEnabled(!isBusy);
    }

}

/*
 * Fills the restore screen from the backup zip. It scans every entry to learn which parts exist
 * and decodes preview.png into the preview image as it passes. Each checkbox is then enabled and
 * checked only when its part is present. Because RestoreCoroutine reads the same boxes, a missing
 * part can never be picked. The postponed enter transition starts only after all this.
 */
package com.android.launcher3;

import android.graphics.BitmapFactory;
import android.widget.CheckBox;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Shows what a backup holds: its preview, and a box for each part that is enabled and checked
 * only when the part is there. Then the postponed enter transition starts.
 */
public final class InitialRestoreCoroutine implements Runnable {

    private final RestoreActivity activity;
    private final DocumentHandle document;

    public InitialRestoreCoroutine(RestoreActivity activity, DocumentHandle document, Object completion) {
        this.activity = activity;
        this.document = document;
    }

    @Override
    public void run() {
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);
        Set<String> parts = new HashSet<>();
        // A fresh stream is opened for this scan; RestoreCoroutine opens its own for the restore.
        try (ZipInputStream zip = RestoreCoroutine.open(activity, document)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                parts.add(entry.getName());
                if (entry.getName().equals(RestoreCoroutine.PREVIEW)) {
                    // decodeStream reads only up to the end of the current entry. The next
                    // getNextEntry skips any rest of it, so the scan goes on.
                    binding.previewImage.setImageBitmap(BitmapFactory.decodeStream(zip));
                }
            }
        } catch (IOException e) {
            // A read failure ends the run, so the checkboxes stay as they were and the transition
            // is not started here.
            throw new UncheckedIOException(e);
        }
        offer(binding.checkboxHomescreen, parts.contains(RestoreCoroutine.DATABASE));
        offer(binding.checkboxSettings, parts.contains(RestoreCoroutine.SETTINGS));
        offer(binding.checkboxWallpaper, parts.contains(RestoreCoroutine.WALLPAPER));
        activity.startPostponedEnterTransition();
    }

    private static void offer(CheckBox box, boolean present) {
        box.setEnabled(present);
        // A part that is present starts checked, so by default the restore brings back everything
        // the backup holds.
        box.setChecked(present);
    }

}

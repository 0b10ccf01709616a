/*
 * Applies a backup zip. It marks the restore screen busy, then walks the entries in order and acts
 * only on the three known names whose box is checked. It copies the database and settings files
 * into the app's data and sets the wallpaper from its stream. Then it clears the busy state and
 * closes the activity on the UI thread. Entries with other names are read past.
 */
package com.android.launcher3;

import android.app.WallpaperManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import projekt.launcher.activities.backupreset.RestoreActivity;

/**
 * Restores each checked part of a backup, a zip file whose entries are all optional, then closes
 * the screen.
 */
public final class RestoreCoroutine implements Runnable {

    /** The home screen, restored to the app's database of that name. */
    public static final String DATABASE = "launcher.db";
    /** The settings, restored as the preferences file that PreferencesHelper reads. */
    public static final String SETTINGS = "projekt.launcher_preferences.xml";
    /**
     * Applied with WallpaperManager.setStream, not copied.
     */
    public static final String WALLPAPER = "wallpaper.png";
    /** Only shown, never restored. */
    public static final String PREVIEW = "preview.png";

    private final RestoreActivity activity;
    private final DocumentHandle document;

    public RestoreCoroutine(RestoreActivity activity, DocumentHandle document, Object completion) {
        this.activity = activity;
        this.document = document;
    }

    public static ZipInputStream open(RestoreActivity activity, DocumentHandle document) throws IOException {
        // Each call opens a new stream from the document's URI, so the scan and the restore read
        // the zip separately.
        return new ZipInputStream(activity.getContentResolver().openInputStream(document.getUri()));
    }

    @Override
    public void run() {
        // Busy is set before any reading, which turns the progress on and the apply button off.
        RestoreActivity.updateUiState(activity, true);
        RestoreActivityBinding binding = RestoreActivity.getBinding(activity);
        try (ZipInputStream zip = open(activity, document)) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                String name = entry.getName();
                // Entry names must match exactly. A file like "backup/launcher.db" in a subfolder
                // is skipped.
                if (name.equals(DATABASE) && binding.checkboxHomescreen.isChecked()) {
                    copy(zip, activity.getDatabasePath(DATABASE));
                } else if (name.equals(SETTINGS) && binding.checkboxSettings.isChecked()) {
                    copy(zip, new File(activity.getDataDir(), "shared_prefs/" + SETTINGS));
                } else if (name.equals(WALLPAPER) && binding.checkboxWallpaper.isChecked()) {
                    // setStream reads from the zip only up to the end of this entry, like the
                    // copies do.
                    WallpaperManager.getInstance(activity).setStream(zip);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RestoreActivity.updateUiState(activity, false);
        // finishAfterTransition must run on the main thread. runOnUiThread posts it there, or runs
        // it at once when already on it.
        activity.runOnUiThread(activity::finishAfterTransition);
    }

    private static void copy(InputStream in, File file) throws IOException {
        // The databases folder may not exist on a fresh install, so the parent folders are created
        // first.
        file.getParentFile().mkdirs();
        // Copies the current entry's bytes and replaces any file already there.
        Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

}

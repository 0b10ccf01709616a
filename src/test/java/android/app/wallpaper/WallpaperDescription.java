/*
 * Gives WallpaperManager a WallpaperDescription it can load in tests, reporting no crop hints.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Robolectric 4.18.1's wallpaper shadow names this SDK 36 class; on SDK 35 WallpaperManager cannot
 * load without it.
 */
public final class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        // A new empty array each call, so no crop hints are ever reported.
        return new SparseArray<>();
    }
}

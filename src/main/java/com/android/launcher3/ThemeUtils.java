/*
 * Picks a search bar theme from the system night mode and reads the theme's accent colour.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;

public final class ThemeUtils {

    /** The search bar themes, in the order that the qsb_background_hotseat colours follow. */
    public enum SearchBarTheme {
        DEFAULT, DARK, BLACK, TRANSPARENT
    }

    /** Dark while the system is in night mode, else the default. */
    public static SearchBarTheme getSearchBarTheme(Context context) {
        // The mask keeps only the night bits of uiMode. An undefined night mode falls through to
        // DEFAULT.
        int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == Configuration.UI_MODE_NIGHT_YES ? SearchBarTheme.DARK : SearchBarTheme.DEFAULT;
    }

    /** The accent colour of the context's theme. */
    public static int getAccentColor(Context context) {
        TypedArray attributes = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        // 0 is returned when the theme defines no accent.
        int color = attributes.getColor(0, 0);
        // A TypedArray must be recycled after use. The colour is copied out before that.
        attributes.recycle();
        return color;
    }

}

/*
 * Small wrappers for warning logs and for removing a preference key.
 */
package com.android.launcher3;

import android.content.SharedPreferences;
import android.util.Log;

public final class CommonHelpers {

    public static void logMessage(String prefix, Object value, String suffix, String tag) {
        // Writes at warning level. The text is simply prefix, value and suffix joined together, so
        // a value of 3 between "a=" and "!" gives "a=3!".
        Log.w(tag, prefix + value + suffix);
    }

    /** Removes key from prefs and commits; editorName names the editor in messages only. */
    public static void removeKey(SharedPreferences prefs, String editorName, String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        // commit writes synchronously and returns a success flag, which is ignored here.
        editor.commit();
    }

}

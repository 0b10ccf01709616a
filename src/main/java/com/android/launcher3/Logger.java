package com.android.launcher3;

import android.util.Log;

/**
 * Tells whether a log level is on for one tag.
 */
public final class Logger {

    public static final Logger INSTANCE = new Logger("FirebaseCrashlytics");

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean canLog(int level) {
        // Log.isLoggable checks the tag's system log level, for example DEBUG against the level
        // set for that tag.
        return Log.isLoggable(tag, level);
    }

}

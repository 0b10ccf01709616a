/*
 * Reads one stored setting through the app's PreferencesHelper.
 */
package com.android.launcher3;

import java.util.function.Supplier;

import projekt.launcher.App;

/**
 * The settings as the app's settings file holds them; DEFAULT reads them from it on every get().
 */
public final class Settings {

    /**
     * Each get() builds a new Settings, and readValue reads the preferences again every time.
     */
    public static final Supplier<Settings> DEFAULT = Settings::new;

    private Settings() {
    }

    /** The stored value of Keys.LONG_KEY, or its default. */
    public Object readValue() {
        // Needs App.onCreate to have run; before that App.getPrefs() is null. The value comes back
        // as a boxed Long.
        return App.getPrefs().prefs.getLong(Keys.LONG_KEY.name, Keys.LONG_KEY.defaultValue);
    }

}

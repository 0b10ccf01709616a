/*
 * Process-wide holder for the device grid. App.onCreate creates it once.
 */
package com.android.launcher3;

import android.content.Context;

/**
 * The launcher's state, set up once when the app starts.
 */
public final class LauncherAppState {

    /**
     * Null until init is called. Each init replaces it.
     */
    private static LauncherAppState instance;

    private final InvariantDeviceProfile invariantDeviceProfile;

    private LauncherAppState(Context context) {
        // The profile reads the screen width at this point, so later configuration changes do not
        // update it.
        invariantDeviceProfile = new InvariantDeviceProfile(context);
    }

    public static void init(Context context) {
        instance = new LauncherAppState(context);
    }

    /** The state the app has set up, or null before that. */
    public static LauncherAppState getInstanceNoCreate() {
        return instance;
    }

    public InvariantDeviceProfile getInvariantDeviceProfile() {
        return invariantDeviceProfile;
    }

}

/*
 * Completion callback for a settings fetch task; it only logs failures, at error level and only
 * when the logger permits it.
 */
package com.android.launcher3;

import android.util.Log;

public class SettingsFetchHandler implements Continuation<Void, Object> {

    public SettingsFetchHandler(RemoteConfig config) {
    }

    @Override
    public Object then(Task<Void> task) {
        if (!task.isSuccessful()) {
            if (Logger.INSTANCE.canLog(Log.ERROR)) {
                Log.e("FirebaseCrashlytics", "Error fetching settings.", task.getException());
            }
        }
        // The result is null whether the fetch succeeded or failed.
        return null;
    }

}

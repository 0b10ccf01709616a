/*
 * Checks two settings callers under Robolectric: DefaultSettingsSupplier must reread the stored
 * value on every get rather than keep the first one, and SettingsFetchHandler's then must return
 * null for a Task with and without an exception. Only the failing Task's own throwable may be
 * logged under the FirebaseCrashlytics tag.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.List;

import projekt.launcher.App;

@RunWith(RobolectricTestRunner.class)
public class SettingsCallersTest {

    @Test
    public void defaultSettingsAreReadAgainOnEveryGet() {
        assertEquals(0L, DefaultSettingsSupplier.INSTANCE.get());
        // commit writes synchronously, so the next get sees 42 only if it reads the preferences
        // again rather than returning the 0 it got before.
        App.getPrefs().prefs.edit().putLong(Keys.LONG_KEY.name, 42L).commit();
        assertEquals(42L, DefaultSettingsSupplier.INSTANCE.get());
    }

    @Test
    public void onlyAFailedFetchIsLoggedAndBothGiveNull() {
        SettingsFetchHandler handler = new SettingsFetchHandler(new RemoteConfig());
        assertNull(handler.then(new Task<>(null, null)));
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").isEmpty());

        IOException failure = new IOException("offline");
        assertNull(handler.then(new Task<>(null, failure)));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseCrashlytics");
        assertEquals(1, logs.size());
        assertSame(failure, logs.get(0).throwable);
    }
}

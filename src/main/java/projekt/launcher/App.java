/*
 * Application class that builds the app-wide preferences helper and launcher state when the
 * process starts.
 */
package projekt.launcher;

import android.app.Application;

import com.android.launcher3.LauncherAppState;
import com.android.launcher3.PreferencesHelper;

public class App extends Application {

    /**
     * Null until onCreate runs. The tests and Settings read it through getPrefs.
     */
    private static PreferencesHelper prefs;

    /** The app's one settings file. */
    public static PreferencesHelper getPrefs() {
        return prefs;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The preferences helper is set up before LauncherAppState, and every later getPrefs call
        // returns this one instance.
        prefs = new PreferencesHelper(this);
        LauncherAppState.init(this);
    }
}

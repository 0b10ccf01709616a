/*
 * Robolectric tests for PreferencesHelper, using the instance that App.onCreate builds. Each test
 * writes raw keys straight into the helper's SharedPreferences and then reads them back through
 * the helper's getters. Together they check several rules. Stored values stay hidden behind their
 * toggles until these are on. Sizes are clamped. Unknown icon shapes and modes are removed and
 * replaced by defaults. Colours follow the theme and accent. Columns follow the display grid, and
 * units follow the network country.
 */
package com.android.launcher3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import projekt.launcher.App;
import projekt.launcher.R;

@RunWith(RobolectricTestRunner.class)
public class PreferencesHelperTest {

    private Context context;
    private PreferencesHelper helper;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same helper that Settings and the app read, so the tests exercise the real wiring
        // from App.onCreate.
        helper = App.getPrefs();
        prefs = helper.prefs;
    }

    @Test
    public void storedValuesKeepTheirDefaultsUntilSetAndTellListeners() {
        // An icon pack that was never set reads as the empty string.
        assertEquals("", helper.getIconPack());
        helper.setIconPack("some.pack");
        assertEquals("some.pack", helper.getIconPack());

        prefs.edit().putInt("pref_dock_background_color", Color.RED).putInt("pref_drawer_opacity_level", 40).commit();
        // The values are stored, but their toggles are still off, so the defaults come back: white
        // and -1.
        assertEquals(Color.WHITE, helper.getDockBackgroundColor());
        assertEquals(-1, helper.getDrawerOpacity());
        prefs.edit().putBoolean("pref_dock_background_color_toggle", true)
                .putBoolean("pref_enable_custom_drawer_background", true).commit();
        assertEquals(Color.RED, helper.getDockBackgroundColor());
        assertEquals(40, helper.getDrawerOpacity());

        List<String> changed = new ArrayList<>();
        // The listener sees each setter's key in call order, which shows that every setter writes
        // through to the preferences.
        helper.registerPreferenceListener((preferences, key) -> changed.add(key));
        helper.setDrawerTabs("tabs");
        helper.setDrawerFolders("folders");
        assertEquals("folders", prefs.getString("drawer_folders", null));
        assertEquals(Arrays.asList("drawer_tabs", "drawer_folders"), changed);
    }

    @Test
    public void unlistedIconShapeIsRemovedInFavourOfTheDefault() {
        String[] shapes = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        // A path taken from the allowed values array is accepted as it is.
        prefs.edit().putString("pref_override_icon_shape", shapes[2]).commit();
        assertEquals(shapes[2], helper.getIconShape());

        // A path not in the array is read as the default shape, and the stored key is deleted.
        prefs.edit().putString("pref_override_icon_shape", "M0 0L1 1Z").commit();
        assertEquals(helper.getDefaultIconShape(), helper.getIconShape());
        assertFalse(prefs.contains("pref_override_icon_shape"));
    }

    @Test
    public void sizesAreClampedToTheirRangesBehindTheirToggles() {
        // With the toggles off, the stored sizes are ignored: the dock height is 100 and both
        // scales are 1.
        prefs.edit().putInt("dock_height", 10).putInt("pref_custom_icon_size", 500)
                .putInt("pref_notification_dot_size", 300).commit();
        assertEquals(100, helper.getDockHeight());
        assertEquals(1f, helper.getCustomIconScale(), 0);
        assertEquals(1f, helper.getNotificationDotScale(), 0);

        prefs.edit().putBoolean("dock_height_toggle", true).putBoolean("pref_enable_custom_icon_text_color", true)
                .putBoolean("pref_enable_custom_notification_dot_size", true).commit();
        // With the toggles on, the stored values go through clamped: a height of 10 rises to 50, a
        // size of 500 is capped at a scale of 1.5, and a dot size of 300 at 3.
        assertEquals(50, helper.getDockHeight());
        assertEquals(1.5f, helper.getCustomIconScale(), 0);
        assertEquals(3f, helper.getNotificationDotScale(), 0);
    }

    @Test
    public void unsupportedModesAreLoggedOnceRemovedAndDefaulted() {
        prefs.edit().putString("pref_lock_screen_mode", "screen_lock_rooted").putString("status_navigation_bars", "sb_only").commit();
        // Known strings map to their enum values.
        assertEquals(LockScreenMode.ROOT, helper.getLockScreenMode());
        assertEquals(ImmersiveMode.HIDE_NAVIGATION_BAR, helper.getImmersiveMode());

        prefs.edit().putString("pref_lock_screen_mode", "face").putString("status_navigation_bars", "dim").commit();
        // Reading twice shows the defaults hold after the bad keys are gone.
        for (int read = 0; read < 2; read++) {
            assertEquals(LockScreenMode.DEVICE_ADMIN, helper.getLockScreenMode());
            assertEquals(ImmersiveMode.DISABLED, helper.getImmersiveMode());
        }
        // Two log lines for two bad values. The second round of reads adds none, because the first
        // round removed the keys.
        assertEquals(2, ShadowLog.getLogsForTag("Prefs").size());
        assertFalse(prefs.contains("pref_lock_screen_mode") || prefs.contains("status_navigation_bars"));
    }

    @Test
    public void searchBarColoursFollowTheirToggleTheThemeAndTheAccent() {
        // With no toggles on and the day theme, both search bars use the default colour, and the G
        // icon in the drawer is white.
        int day = context.getColor(R.color.qsb_background_hotseat_default);
        assertEquals(day, helper.getWorkspaceQsbColor());
        assertEquals(day, helper.getDrawerQsbColor());
        assertEquals(Color.WHITE, helper.getGiconDrawerQsbColor());

        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true);
        prefs.edit().putBoolean("pref_show_search_bar_colored_g", true).commit();
        // Turning on the coloured G switches it to the theme's accent colour.
        assertEquals(accent.data, helper.getGiconDrawerQsbColor());

        prefs.edit().putBoolean("pref_workspace_qsb_color_toggle", true)
                .putInt("pref_workspace_qsb_color", Color.BLUE).putInt("pref_gicon_qsb_color", Color.RED).commit();
        // Once the workspace toggle is on, the stored workspace and G icon colours are used.
        assertEquals(Color.BLUE, helper.getWorkspaceQsbColor());
        assertEquals(Color.RED, helper.getGiconWorkspaceQsbColor());

        // Switching to night mode switches the drawer bar to the dark colour.
        RuntimeEnvironment.setQualifiers("+night");
        assertEquals(context.getColor(R.color.qsb_background_hotseat_dark), helper.getDrawerQsbColor());
    }

    @Test
    @Config(qualifiers = "w480dp")
    public void columnsDefaultToTheGridOfTheDisplay() {
        // At 480dp, 480 / 80 gives 6 columns for both the desktop and the drawer until one is
        // stored.
        assertEquals(6, helper.getDesktopColumns());
        assertEquals(6, helper.getDrawerColumns());
        prefs.edit().putInt("pref_desktop_columns", 5).commit();
        assertEquals(5, helper.getDesktopColumns());
    }

    @Test
    public void unitsFollowTheNetworkCountryAndStoredStyle() {
        ShadowTelephonyManager telephony = shadowOf(context.getSystemService(TelephonyManager.class));
        // The network country decides the unit: "us" gives Fahrenheit, "de" gives Celsius.
        telephony.setNetworkCountryIso("us");
        assertEquals("use_fahrenheit", helper.getTemperatureUnit());
        telephony.setNetworkCountryIso("de");
        assertEquals("use_celsius", helper.getTemperatureUnit());

        assertEquals(Typeface.NORMAL, helper.getTextStyle());
        // The text style is stored as a string, and "1" means Typeface.BOLD.
        prefs.edit().putString("pref_text_style", "1").putInt("pref_task_corner_radius", 8).commit();
        assertEquals(Typeface.BOLD, helper.getTextStyle());
        // The corner radius is stored in dp and comes back in pixels, multiplied by the display
        // density: 8 at density 2 gives 16.
        assertEquals(8 * Resources.getSystem().getDisplayMetrics().density, helper.getTaskCornerRadius(), 0);
    }
}

/*
 * Wraps one private SharedPreferences file behind typed getters and a few setters, most of which
 * pair a fixed key with a default. Many getters use a two-key pattern: a boolean toggle decides
 * whether a stored int is read or a fallback is returned instead, such as white, the theme accent,
 * 100 or -1. Size percentages are passed through RangeHelpers.clamp with resource min and max
 * integers and turned into float factors. The icon shape, lock screen mode and immersive mode
 * getters delete a stored value they cannot use. Some defaults come from resources, the telephony
 * service, the device locale or the launcher's device profile.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.telephony.TelephonyManager;
import android.util.TypedValue;

import java.util.Locale;
import java.util.Objects;

import projekt.launcher.R;

/**
 * Stores and retrieves the app-wide settings for the Launcher.
 */
public final class PreferencesHelper {

    public final Context context;
    /**
     * Every getter and setter reads or writes this one instance, and registered listeners observe
     * it.
     */
    public final SharedPreferences prefs;

    /**
     * Builds a PreferencesHelper for the given context.
     */
    public PreferencesHelper(Context context) {
        this.context = context;
        // Android returns the same SharedPreferences object for the same file name within a
        // process, so several helpers built here read and write the same in-memory data.
        this.prefs = context.getSharedPreferences("projekt.launcher_preferences", Context.MODE_PRIVATE);
    }

    public final String getIconPack() {
        // The non-null default means requireNonNull below passes when the key is absent.
        String iconPack = prefs.getString("pref_icon_pack", "");
        Objects.requireNonNull(iconPack);
        return iconPack;
    }

    public final void setIconPack(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("pref_icon_pack", value);
        // commit writes synchronously on the calling thread, unlike apply, so the value is on disk
        // when this returns; its boolean result is ignored.
        editor.commit();
    }

    public final boolean isMinusOneEnabled() {
        return prefs.getBoolean("pref_enable_minus_one", true);
    }

    public final String getOverrideIconShape() {
        // Java evaluates getDefaultIconShape before the lookup, so the resource query runs even
        // when a value is stored.
        String iconShape = prefs.getString("pref_override_icon_shape", getDefaultIconShape());
        Objects.requireNonNull(iconShape);
        // validate the loaded value against available shapes
        String[] iconShapes = context.getResources().getStringArray(R.array.icon_shape_override_paths_values);
        if (RangeHelpers.indexOf(iconShapes, iconShape) == -1) {
            // remove the invalid saved value
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("pref_override_icon_shape");
            editor.commit();
            // If the default is itself missing from the array, each call repeats this branch: the
            // removal changes nothing and the default is still returned.
            return getDefaultIconShape();
        }
        return iconShape;
    }

    public final boolean isIconBackShapeEnabled() {
        return prefs.getBoolean("pref_draw_icon_back_shape", false);
    }

    public final int getIconShapeColorModeColor() {
        return prefs.getInt("pref_draw_icon_shape_color_mode_color", Color.WHITE);
    }

    public final boolean isPredictionsShown() {
        return prefs.getBoolean("pref_show_predictions", false);
    }

    public final boolean isSesameWorkspaceSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_workspace_search", false);
    }

    public final boolean isSesameSearchEnabled() {
        return prefs.getBoolean("pref_enable_sesame_search", false);
    }

    public final boolean isSesameLongpressEnabled() {
        return prefs.getBoolean("pref_enable_sesame_longpress", false);
    }

    public final void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences does not keep a strong reference to listeners, so the caller must hold
        // on to the listener for callbacks to continue.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public final boolean isWorkspaceSearchBarShown() {
        return prefs.getBoolean("pref_show_workspace_search_bar", false);
    }

    public final boolean isSmartspaceInDockShown() {
        return prefs.getBoolean("pref_show_smartspace_in_dock", false);
    }

    public final boolean isSmartspaceEventsShown() {
        return prefs.getBoolean("pref_smartspace_show_events", false);
    }

    // Dock
    public final boolean isTwoRowDockEnabled() {
        return prefs.getBoolean("pages_two_row_dock", false);
    }

    public final boolean isPagesDockEnabled() {
        return prefs.getBoolean("pages_enable_dock", true);
    }

    public final boolean isDockSearchBarShown() {
        return prefs.getBoolean("pref_show_dock_search_bar", true);
    }

    public final int getDockHeight() {
        // When the toggle is off, 100 is returned whatever dock_height holds.
        int height = 100;
        if (prefs.getBoolean("dock_height_toggle", false)) {
            int min = context.getResources().getInteger(R.integer.dock_height_min);
            int max = context.getResources().getInteger(R.integer.dock_height_max);
            // Both bounds come from integer resources; a stored value outside them is handed to
            // RangeHelpers.clamp along with those bounds.
            height = RangeHelpers.clamp(prefs.getInt("dock_height", 100), min, max);
        }
        return height;
    }

    // Swipe actions
    public final String getSwipeUpAction() {
        String swipeUp = prefs.getString("pref_swipe_up_action", "all_apps");
        Objects.requireNonNull(swipeUp);
        return swipeUp;
    }

    // Lock Screen
    public final LockScreenMode getLockScreenMode() {
        // When the key is absent, the default string matches the first case and yields
        // DEVICE_ADMIN without logging.
        String mode = prefs.getString("pref_lock_screen_mode", "screen_lock_device_admin");
        if (mode != null) {
            switch (mode) {
                case "screen_lock_device_admin":
                    return LockScreenMode.DEVICE_ADMIN;
                case "screen_lock_accessibility":
                    return LockScreenMode.ACCESSIBILITY;
                case "screen_lock_rooted":
                    return LockScreenMode.ROOT;
                default:
                    break;
            }
        }
        // drop an unsupported stored value and fall back to the default
        CommonHelpers.logMessage("Screen lock mode {", mode, "} not supported", "Prefs");
        // With the key removed, the next call reads the default string and returns DEVICE_ADMIN
        // with no log line; for example, a stored "screen_lock_foo" is logged once and then
        // disappears.
        CommonHelpers.removeKey(prefs, "editor", "pref_lock_screen_mode");
        return LockScreenMode.DEVICE_ADMIN;
    }

    public final int getDesktopColumns() {
        // The device profile default is fetched even when a column count is stored, because Java
        // evaluates arguments before the call.
        return prefs.getInt("pref_desktop_columns", getInvariantDeviceProfile().numColumns);
    }

    public final int getWorkspaceQsbColor() {
        if (prefs.getBoolean("pref_workspace_qsb_color_toggle", false)) {
            return prefs.getInt("pref_workspace_qsb_color", Color.WHITE);
        }
        // otherwise use the search bar background that matches the current theme
        int colorRes;
        // The mapping depends on enum constant order: ordinals 0 to 3 select default, dark, black
        // and transparent, reordering the enum changes the colors, and a fifth constant reaches
        // the exception.
        switch (ThemeUtils.getSearchBarTheme(context).ordinal()) {
            case 0:
                colorRes = R.color.qsb_background_hotseat_default;
                break;
            case 1:
                colorRes = R.color.qsb_background_hotseat_dark;
                break;
            case 2:
                colorRes = R.color.qsb_background_hotseat_black;
                break;
            case 3:
                colorRes = R.color.qsb_background_hotseat_transparent;
                break;
            default:
                throw new UnmatchedBranchException();
        }
        return ContextHelpers.getColor(context, colorRes);
    }

    public final int getDockBackgroundColor() {
        // Same toggle-then-value pattern as the other color getters: white is returned both when
        // the toggle is off and when it is on but no color is stored.
        return prefs.getBoolean("pref_dock_background_color_toggle", false) ?
                prefs.getInt("pref_dock_background_color", Color.WHITE) :
                Color.WHITE;
    }

    public final int getDockIndicatorColor() {
        return prefs.getBoolean("pref_dock_indicator_color_toggle", false) ?
                prefs.getInt("pref_dock_indicator_color", Color.WHITE) :
                Color.WHITE;
    }

    public final boolean isWallpaperDimmerEnabled() {
        return prefs.getBoolean("wallpaper_dimmer_toggle", false);
    }

    public final int getGradientTopGlowColor() {
        // Both glow colors are gated on isGradientGlowEnabled, not on a key of their own.
        return isGradientGlowEnabled() ? prefs.getInt("pref_enable_custom_gradient_top_glow_color", Color.WHITE) : Color.WHITE;
    }

    public final int getGradientBottomGlowColor() {
        return isGradientGlowEnabled() ? prefs.getInt("pref_enable_custom_gradient_bottom_glow_color", Color.WHITE) : Color.WHITE;
    }

    public final int getGlowOpacity() {
        // Returns -1 when glow is off, which no stored value path produces by default; when on and
        // unset, 100 is returned.
        return isGradientGlowEnabled() ? prefs.getInt("pref_glow_opacity", 100) : -1;
    }

    public final int getGlowOverflow() {
        return isGradientGlowEnabled() ? prefs.getInt("pref_glow_overflow", 100) : -1;
    }

    public final int getDrawerColumns() {
        return prefs.getInt("pref_drawer_columns", getInvariantDeviceProfile().numColumns);
    }

    public final boolean isDrawerSearchBarShown() {
        return prefs.getBoolean("pref_show_drawer_search_bar", true);
    }

    public final boolean isOriginalSearchBarEnabled() {
        return prefs.getBoolean("pref_show_search_bar_original_g", false);
    }

    public final int getGiconWorkspaceQsbColor() {
        // Precedence runs as follows: the workspace toggle, shared with getWorkspaceQsbColor but
        // paired with a different color key, then the accent color when the colored bar is on, and
        // otherwise white.
        return prefs.getBoolean("pref_workspace_qsb_color_toggle", false) ?
                prefs.getInt("pref_gicon_qsb_color", Color.WHITE) :
                isColoredSearchBarEnabled() ?
                ThemeUtils.getAccentColor(context) : Color.WHITE;
    }

    public final int getGiconDrawerQsbColor() {
        return prefs.getBoolean("pref_drawer_qsb_color_toggle", false) ?
                prefs.getInt("pref_gicon_qsb_drawer_color", Color.WHITE) :
                isColoredSearchBarEnabled() ?
                ThemeUtils.getAccentColor(context) : Color.WHITE;
    }

    public final boolean isColoredSearchBarEnabled() {
        return prefs.getBoolean("pref_show_search_bar_colored_g", false);
    }

    public final int getDrawerQsbColor() {
        if (prefs.getBoolean("pref_drawer_qsb_color_toggle", false)) {
            return prefs.getInt("pref_drawer_qsb_color", Color.WHITE);
        }
        // otherwise use the search bar background that matches the current theme
        int colorRes;
        // Uses the same hotseat color resources and ordinal mapping as getWorkspaceQsbColor, so
        // the two must stay in step with the search bar theme enum.
        switch (ThemeUtils.getSearchBarTheme(context).ordinal()) {
            case 0:
                colorRes = R.color.qsb_background_hotseat_default;
                break;
            case 1:
                colorRes = R.color.qsb_background_hotseat_dark;
                break;
            case 2:
                colorRes = R.color.qsb_background_hotseat_black;
                break;
            case 3:
                colorRes = R.color.qsb_background_hotseat_transparent;
                break;
            default:
                throw new UnmatchedBranchException();
        }
        return ContextHelpers.getColor(context, colorRes);
    }

    public final int getDrawerBackgroundColor() {
        // The flag read into transparent is pref_enable_custom_drawer_background; it also gates
        // getDrawerOpacity.
        boolean transparent = prefs.getBoolean("pref_enable_custom_drawer_background", false);
        int color = Color.WHITE;
        if (transparent) {
            color = prefs.getInt("pref_custom_drawer_background_color", color);
        }
        return color;
    }

    public final int getDrawerOpacity() {
        boolean transparent = prefs.getBoolean("pref_enable_custom_drawer_background", false);
        int opacity = -1;
        if (transparent) {
            // Opacity is -1 when the custom background is off and 100 when it is on but unset.
            opacity = prefs.getInt("pref_drawer_opacity_level", 100);
        }
        return opacity;
    }

    public final boolean isWorkTabShown() {
        return prefs.getBoolean("pref_show_work_tab", true);
    }

    public final int getDrawerScrollIndicator() {
        return prefs.getBoolean("pref_drawer_scroll_indicator_toggle", false) ?
                prefs.getInt("pref_drawer_scroll_indicator", ThemeUtils.getAccentColor(context)) :
                ThemeUtils.getAccentColor(context);
    }

    public final void setDrawerTabs(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_tabs", value);
        editor.commit();
    }

    public final void setDrawerFolders(String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("drawer_folders", value);
        editor.commit();
    }

    // Icons
    public final String getIconShape() {
        String shape = getOverrideIconShape();
        // An empty shape can come back only if the empty string is listed in the shape array,
        // since other unlisted values are already replaced by getOverrideIconShape.
        if (shape.length() == 0) {
            return getDefaultIconShape();
        }
        return shape;
    }

    public final String getDefaultIconShape() {
        // getIdentifier returns 0 when the platform has no config_icon_mask string, which selects
        // the app's own round path.
        int resId = context.getResources().getIdentifier("config_icon_mask",
                "string", "android");
        if (resId == 0) {
            resId = R.string.round_icon_shape_path;
        }
        return context.getString(resId);
    }

    public final int getIconographySizeMin() {
        return context.getResources().getInteger(R.integer.iconography_size_min);
    }

    public final int getIconographySizeMax() {
        return context.getResources().getInteger(R.integer.iconography_size_max);
    }

    public final boolean isCustomDockIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_dock_icon_text_color", false);
    }

    public final float getCustomIconScale() {
        // This scale is gated on the icon text color switch, pref_enable_custom_icon_text_color,
        // as is getIconTextScale. For example, a stored 120 within the resource bounds gives 120 /
        // 100f = 1.2f, and the float divisor keeps the fraction.
        return isCustomIconTextColorEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getWorkspaceIconScale() {
        // Gated on the workspace icon text color switch; the factor is 1f when that switch is off.
        return isCustomWorkspaceIconTextColorEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_workspace_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getDockIconScale() {
        // The dock icon and dock text scales share the dock text color switch, so both fall back
        // to 1f together.
        return isCustomDockIconTextColorEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_dock_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getIconTextScale() {
        return isCustomIconTextColorEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getDockIconTextScale() {
        return isCustomDockIconTextColorEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_dock_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final boolean isDockIconTextEnabled() {
        int enabled = 1;
        if (isCustomDockIconTextColorEnabled()) {
            // The result is true unless the custom dock switch is on and
            // pref_enable_dock_icon_text is false or unset; with the switch off, any stored text
            // flag is ignored.
            enabled = prefs.getBoolean("pref_enable_dock_icon_text", false) ? 1 : 0;
        }
        return enabled == 1;
    }

    public final float getFolderIconScale() {
        // Folder icon and folder text scales share the folder tweaks switch and the same
        // iconography bounds as the other scales.
        return isCustomFolderTweaksEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_folder_icon_size", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getFolderIconTextScale() {
        return isCustomFolderTweaksEnabled() ?
                RangeHelpers.clamp(prefs.getInt("pref_custom_folder_icon_text_scale", 100), getIconographySizeMin(), getIconographySizeMax()) / 100f :
                1f;
    }

    public final float getNotificationDotScale() {
        // This percentage is not clamped: a stored 150 gives 1.5f and a stored 0 gives 0f.
        return prefs.getBoolean("pref_enable_custom_notification_dot_size", false) ?
                prefs.getInt("pref_notification_dot_size", 100) / 100f :
                1f;
    }

    public final int getNotificationBadgeColor() {
        return prefs.getBoolean("pref_notification_badge_color_toggle", false) ?
                prefs.getInt("pref_notification_badge_color", Color.WHITE) :
                Color.WHITE;
    }

    public final boolean isCustomIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_icon_text_color", false);
    }

    public final int getCustomIconTextColor() {
        return prefs.getBoolean("pref_custom_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_icon_text_color", Color.WHITE) :
                Color.WHITE;
    }

    public final int getCustomFolderIconTextColor() {
        return prefs.getBoolean("pref_custom_folder_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_folder_icon_text_color", Color.WHITE) :
                Color.WHITE;
    }

    public final boolean isDockIconTextColorToggled() {
        // Only the toggle is exposed here; no dock text color value is read in this class.
        return prefs.getBoolean("pref_custom_dock_icon_text_color_toggle", false);
    }

    public final boolean isCondensedTextEnabled() {
        return prefs.getBoolean("pref_use_condensed_text", true);
    }

    public final boolean isCustomWorkspaceIconTextColorEnabled() {
        return prefs.getBoolean("pref_enable_custom_workspace_icon_text_color", false);
    }

    public final int getWorkspaceIconTextColor() {
        return prefs.getBoolean("pref_custom_workspace_icon_text_color_toggle", false) ?
                prefs.getInt("pref_custom_workspace_icon_text_color", Color.WHITE) :
                Color.WHITE;
    }

    public final boolean isCustomFolderTweaksEnabled() {
        return prefs.getBoolean("pref_enable_custom_folder_tweaks", false);
    }

    public final int getFolderBackgroundColor() {
        return prefs.getBoolean("pref_folder_background_color_toggle", false) ?
                prefs.getInt("pref_folder_background_color", Color.WHITE) :
                Color.WHITE;
    }

    public final float getTaskCornerRadius() {
        // Defaults to 2 dp, which is converted to pixels with the system display metrics rather
        // than the context's; at density 3.0 the default becomes 6.0 px.
        float radius = prefs.getInt("pref_task_corner_radius", 2);
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius,
                Resources.getSystem().getDisplayMetrics());
    }

    public final int getSmartspaceColor() {
        return prefs.getBoolean("pref_smartspace_color_toggle", false) ?
                prefs.getInt("pref_smartspace_color", Color.WHITE) :
                Color.WHITE;
    }

    public final boolean isGradientGlowEnabled() {
        return prefs.getBoolean("pref_enable_custom_gradient_glow", false);
    }

    public final String getWeatherOwmLocation() {
        // Unlike the other string getters, this returns null when no location is stored.
        return prefs.getString("pref_weather_owm_location", null);
    }

    public final String getTemperatureUnit() {
        TelephonyManager manager = ContextHelpers.getSystemService(context, TelephonyManager.class);
        String networkCountryIso = null;
        if (manager != null) {
            networkCountryIso = manager.getNetworkCountryIso();
            if (networkCountryIso != null) {
                if (networkCountryIso.length() == 0) {
                    // An empty network code falls back to the locale country; a missing telephony
                    // service or a null code leaves the value null, which the comparison below
                    // treats as not matching.
                    networkCountryIso = Locale.getDefault().getCountry();
                }
            }
        }
        // Default country code to use Fahrenheit; network ISO codes are lower case
        String defString = Locale.US.getCountry().equalsIgnoreCase(networkCountryIso) ? "use_fahrenheit" : "use_celsius";
        String unit = prefs.getString("pref_temperature_unit", defString);
        Objects.requireNonNull(unit);
        return unit;
    }

    public final int getTextStyle() {
        // The style is stored as a string; the default is "0" (Typeface.NORMAL), and a non-numeric
        // stored value makes parseInt throw NumberFormatException.
        String textStyleValue = prefs.getString("pref_text_style", String.valueOf(Typeface.NORMAL));
        Objects.requireNonNull(textStyleValue);
        return Integer.parseInt(textStyleValue);
    }

    public final InvariantDeviceProfile getInvariantDeviceProfile() {
        // getInstanceNoCreate does not create the app state, so this depends on the launcher state
        // already existing.
        return LauncherAppState.getInstanceNoCreate().getInvariantDeviceProfile();
    }

    public final ImmersiveMode getImmersiveMode() {
        // When the key is absent, the default matches the first case, so the fallback below runs
        // only for stored strings outside the four cases.
        String mode = prefs.getString("status_navigation_bars", "show_both");
        if (mode != null) {
            switch (mode) {
                case "show_both":
                    return ImmersiveMode.DISABLED;
                case "hide_both":
                    return ImmersiveMode.ENABLED;
                case "sb_only":
                    // sb_only maps to HIDE_NAVIGATION_BAR and nav_only to HIDE_STATUS_BAR, so each
                    // stored name lists the bar that stays visible.
                    return ImmersiveMode.HIDE_NAVIGATION_BAR;
                case "nav_only":
                    return ImmersiveMode.HIDE_STATUS_BAR;
                default:
                    break;
            }
        }
        // drop an unsupported stored value and fall back to the default
        CommonHelpers.logMessage("Immersive mode ", mode, " not supported", "Prefs");
        // After removal, the next read falls back to show_both and returns DISABLED without
        // logging.
        CommonHelpers.removeKey(prefs, "editor", "status_navigation_bars");
        return ImmersiveMode.DISABLED;
    }
}

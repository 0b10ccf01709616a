package com.android.launcher3;

/**
 * The remote settings that a fetch fills; SettingsFetchHandler only takes it.
 */
public final class RemoteConfig {
}

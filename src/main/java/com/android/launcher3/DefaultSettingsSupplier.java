/*
 * Each call to get reads a fresh value from the default settings instead of caching one.
 */
package com.android.launcher3;

public final class DefaultSettingsSupplier implements ValueSupplier {

    public static final ValueSupplier INSTANCE = new DefaultSettingsSupplier();

    @Override
    public final Object get() {
        return Settings.DEFAULT.get().readValue();
    }

}

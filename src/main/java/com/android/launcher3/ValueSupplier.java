/*
 * A no-argument source of a value.
 */
package com.android.launcher3;

public interface ValueSupplier {

    Object get();

}

package com.android.launcher3;

/**
 * Where ValueAdapter.encodeTo writes a value.
 */
public interface Encoder {
}

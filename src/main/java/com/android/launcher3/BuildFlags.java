package com.android.launcher3;

public final class BuildFlags {

    public static final boolean ENABLED = true;

}

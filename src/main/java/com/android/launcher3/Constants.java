package com.android.launcher3;

public final class Constants {

    public static final int DEFAULT_VALUE = 0;

}

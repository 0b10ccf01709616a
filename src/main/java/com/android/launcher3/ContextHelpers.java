/*
 * Thin static forwards to Context for colours and typed system services.
 */
package com.android.launcher3;

import android.content.Context;

public final class ContextHelpers {

    public static int getColor(Context context, int id) {
        // Throws Resources.NotFoundException when id names no colour.
        return context.getColor(id);
    }

    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }

}

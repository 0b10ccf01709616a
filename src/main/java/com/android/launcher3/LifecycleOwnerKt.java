/*
 * Static access to an activity's lifecycleScope field.
 */
package com.android.launcher3;

public final class LifecycleOwnerKt {

    public static LifecycleCoroutineScope getLifecycleScope(BaseActivity activity) {
        return activity.lifecycleScope;
    }

}

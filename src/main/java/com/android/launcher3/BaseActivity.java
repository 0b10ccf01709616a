/*
 * Base activity for the launcher's screens. It carries one LifecycleCoroutineScope for launched
 * work and cancels it in onDestroy. It also finds an optional bottom_sheet view in the content.
 */
package com.android.launcher3;

import android.app.Activity;
import android.view.View;

import projekt.launcher.R;

/**
 * The launcher's activities: each owns the scope of the work it launches, cancelled when it is
 * destroyed.
 */
public class BaseActivity extends Activity {

    /**
     * Shared with LifecycleOwnerKt.getLifecycleScope and checked by CoroutineBuilders before each
     * block starts.
     */
    public final LifecycleCoroutineScope lifecycleScope = new LifecycleCoroutineScope();

    /**
     * A controller for the content's bottom_sheet view, or null when the content has none.
     */
    public BottomSheetController getBottomSheetBehavior() {
        View sheet = findViewById(R.id.bottom_sheet);
        // Each call wraps the same view in a new controller, so a controller holds no state beyond
        // the view.
        return sheet == null ? null : new ToolbarBottomSheetController(sheet);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy, so blocks still queued from now on see an inactive
        // scope and are skipped.
        lifecycleScope.cancel();
        super.onDestroy();
    }

}

/*
 * Hosts OverviewCustomizationFragment directly in the content view.
 */
package projekt.launcher.activities.layout;

import android.os.Bundle;

import com.android.launcher3.BaseActivity;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * Shows the overview customization screen.
 */
public final class OverviewCustomizationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the fragment manager restores the fragment it already had. Adding one
        // only on first creation avoids a second copy.
        if (savedInstanceState == null) {
            // commitNow adds the fragment before onCreate returns.
            getFragmentManager().beginTransaction()
                    .add(android.R.id.content, new OverviewCustomizationFragment())
                    .commitNow();
        }
    }
}

/*
 * Inflates the profile_toolbar layout and keeps direct references to its close button and title.
 */
package com.android.launcher3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import projekt.launcher.R;

/**
 * The views of profile_toolbar.
 */
public final class ProfileToolbarBinding {

    public final RelativeLayout root;
    public final View closeButton;
    public final TextView title;

    private ProfileToolbarBinding(RelativeLayout root) {
        this.root = root;
        // Either view is null if the layout lacks that id.
        this.closeButton = root.findViewById(R.id.close_button);
        this.title = root.findViewById(R.id.title);
    }

    public static ProfileToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, then added by hand when asked. This way the result is
        // always the layout's own root, never the parent that inflate would otherwise return.
        View root = inflater.inflate(R.layout.profile_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        return new ProfileToolbarBinding((RelativeLayout) root);
    }

}

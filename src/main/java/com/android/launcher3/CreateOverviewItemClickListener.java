/*
 * Click handler for the button that adds an overview action. It reads and changes
 * OverviewCustomizationFragment's state, saving it and refreshing its list.
 */
package com.android.launcher3;

import android.app.AlertDialog;
import android.view.View;

import projekt.launcher.fragments.layout.OverviewCustomizationFragment;

/**
 * Opens a dialog of the actions not in use. The one picked is appended as "action:index" at the
 * end of the list; the first, none, adds nothing.
 */
public final class CreateOverviewItemClickListener implements View.OnClickListener {

    private final OverviewCustomizationFragment fragment;

    public CreateOverviewItemClickListener(OverviewCustomizationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // which is the index of the row picked, and it is looked up in fragment.availableActions.
        new AlertDialog.Builder(view.getContext())
                .setAdapter(fragment.new ActionAdapter(), (dialog, which) -> add(fragment.availableActions[which]))
                .show();
    }

    private void add(String action) {
        if (action.equals("none")) {
            return;
        }
        // Read before the add, this is both the new item's list index and its suffix. With three
        // items, "x" becomes "x:3" at position 3.
        int position = fragment.items.size();
        fragment.items.add(action + ":" + position);
        // Saved first, then the available actions are recomputed so the dialog no longer offers
        // what was just added. Only then is the list told about the new row.
        fragment.saveItems();
        fragment.updateAvailableActions();
        fragment.recyclerView.getAdapter().notifyItemInserted(position);
    }

}

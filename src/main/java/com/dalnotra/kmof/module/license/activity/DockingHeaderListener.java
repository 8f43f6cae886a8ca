/*
 * The docking list calls this whenever its floating header needs redrawing. Reusing
 * ClassificationAdapter.bindGroup makes the header look like the group row at groupPosition, with
 * the same expanded state.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.dalnotra.kmof.module.license.adapter.ClassificationAdapter;
import com.dalnotra.kmof.widget.dockingexpandable.DockingExpandableListView;

/**
 * Shows the group on top of SpecialTestIndexActivity's classification list in its docking header.
 */
public class DockingHeaderListener implements DockingExpandableListView.HeaderUpdateListener {

    private final SpecialTestIndexActivity owner;

    public DockingHeaderListener(SpecialTestIndexActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdate(View header, int groupPosition, boolean expanded) {
        // Until the owner has loaded its groups there is nothing to bind, so the header keeps its
        // current content.
        if (owner.groups == null) {
            return;
        }
        ClassificationAdapter.bindGroup(header, owner.groups.get(groupPosition), expanded);
    }
}

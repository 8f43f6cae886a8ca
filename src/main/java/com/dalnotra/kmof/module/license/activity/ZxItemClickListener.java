/*
 * Item-click handler for SpecialTestActivity's list: it reads the tapped entry from the activity's
 * displayItems and defers to ExamAdapter.openCategory with the activity's car and subject types.
 */
package com.dalnotra.kmof.module.license.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.kmof.module.license.adapter.ExamAdapter;

/**
 * Opens the tapped category of SpecialTestActivity.
 */
public class ZxItemClickListener implements AdapterView.OnItemClickListener {

    private final SpecialTestActivity owner;

    public ZxItemClickListener(SpecialTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExamAdapter.openCategory(owner, owner.displayItems.get(position), owner.carType, owner.subjectType);
    }
}

/*
 * Event handler that ignores every code except 10010. It reloads the group-600 exercises for the
 * owner's car type and subject and puts the entry with id 602 into the owner's tag list.
 */
package com.dalnotra.kmof.module.license.activity;

import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.event.BusEvent;

import rx.functions.Action1;

/**
 * After each stored practice answer (code 10010), brings SpecialTestIndexActivity's "not done"
 * (602) tag entry up to date.
 */
public class BaseInitCallback implements Action1<BusEvent> {

    private final SpecialTestIndexActivity owner;

    public BaseInitCallback(SpecialTestIndexActivity owner) {
        this.owner = owner;
    }

    @Override
    public void call(BusEvent event) {
        if (event.getCode() != 10010) {
            return;
        }
        for (Exercise item : DataManager.getInstance().getExercises(owner.carType, owner.subjectType, 600)) {
            if (item.getId() == 602) {
                // indexOf finds the entry that was inserted last time. If it is not there (for
                // example on the first event, or after a removal), the new item is appended;
                // otherwise it replaces the old one at the same position.
                int index = owner.tagItems.indexOf(owner.undoneItem);
                if (index < 0) {
                    owner.tagItems.add(item);
                } else {
                    owner.tagItems.set(index, item);
                }
                // Remembering the new item lets the next event find and replace it.
                owner.undoneItem = item;
                owner.tagAdapter.notifyDataSetChanged();
                // Only the first id-602 entry is used. If none is found, the list and adapter stay
                // untouched.
                break;
            }
        }
    }
}

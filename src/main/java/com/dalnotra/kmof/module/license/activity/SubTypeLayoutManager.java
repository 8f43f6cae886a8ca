package com.dalnotra.kmof.module.license.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The question-type grid of SpecialTestIndexActivity. It does not scroll itself; the page does.
 */
public class SubTypeLayoutManager extends GridLayoutManager {

    public SubTypeLayoutManager(SpecialTestIndexActivity owner, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

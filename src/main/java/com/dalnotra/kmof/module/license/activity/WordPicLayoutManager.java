package com.dalnotra.kmof.module.license.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The text-and-picture grid of SpecialTestIndexActivity. It does not scroll itself; the page does.
 */
public class WordPicLayoutManager extends GridLayoutManager {

    public WordPicLayoutManager(SpecialTestIndexActivity owner, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

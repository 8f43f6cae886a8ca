package com.dalnotra.kmof.module.license.activity;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The knowledge-point grid of SpecialTestIndexActivity. It does not scroll itself; the page does.
 */
public class KnowledgeLayoutManager extends GridLayoutManager {

    public KnowledgeLayoutManager(SpecialTestIndexActivity owner, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}

/*
 * Converts a dp spacing to pixels once, then adds it as a bottom offset under every item.
 */
package com.dalnotra.kmof.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import com.dalnotra.kmof.util.DisplayUtil;

/**
 * Leaves space dp free below each item of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(Context context, int space) {
        // At density 2.0, a space of 8 gives 16 px. The cast drops fractions, so 5 dp at density
        // 1.5 gives 7.
        this.space = (int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;
    }
}

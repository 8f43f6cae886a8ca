package com.dalnotra.kmof.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a pager, the current page's dot in the given colour. It follows
 * the pager's page changes itself.
 */
public class YbIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int color;
    private int current;

    public YbIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager, int count, int color) {
        this.count = count;
        this.color = color;
        current = pager.getCurrentItem();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                invalidate();
            }
        });
        invalidate();
    }

    /**
     * Each dot sits centred in a cell twice its size; the cells shrink when many pages would not
     * fit the width.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float cell = Math.min(getHeight(), (float) getWidth() / count);
        float left = (getWidth() - cell * count) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? color : Color.LTGRAY);
            canvas.drawCircle(left + cell * i + cell / 2, getHeight() / 2f, cell / 4, paint);
        }
    }
}

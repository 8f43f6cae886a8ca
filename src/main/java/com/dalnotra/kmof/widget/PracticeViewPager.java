/*
 * ViewPager subclass for the question pages; it adds only the constructor used for XML inflation.
 */
package com.dalnotra.kmof.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the question pages.
 */
public class PracticeViewPager extends ViewPager {

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

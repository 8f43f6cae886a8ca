package com.dalnotra.kmof.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's sliding panel, with the slide listener set under the name the review calls.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        addPanelSlideListener(listener);
    }
}

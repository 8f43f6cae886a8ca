package com.dalnotra.kmof.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The library's sliding panel with one slide listener at a time.
 */
public class SlidingUpPanelLayout extends com.sothree.slidinguppanel.SlidingUpPanelLayout {

    private PanelSlideListener panelSlideListener;

    public SlidingUpPanelLayout(Context context) {
        super(context);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Replaces the listener set before.
     */
    public void setPanelSlideListener(PanelSlideListener listener) {
        if (panelSlideListener != null) {
            removePanelSlideListener(panelSlideListener);
        }
        panelSlideListener = listener;
        if (listener != null) {
            addPanelSlideListener(listener);
        }
    }
}

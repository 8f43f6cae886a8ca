package com.dalnotra.kmof.ad;

import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Shows a screen's native ad in its slot: a loaded ad replaces the one before it; with no ad, a
 * failed render or a closed ad the slot is hidden.
 */
public abstract class NativeAdSlotListener implements NativeExpressAD.NativeExpressADListener {

    private final ViewGroup slot;

    protected NativeAdSlotListener(ViewGroup slot) {
        this.slot = slot;
    }

    /**
     * Keeps view as the screen's ad view and returns the one it held before, or null.
     */
    protected abstract NativeExpressADView keep(NativeExpressADView view);

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (list.isEmpty()) {
            return;
        }
        NativeExpressADView old = keep(list.get(0));
        if (old != null) {
            old.destroy();
        }
        slot.removeAllViews();
        slot.addView(list.get(0));
        slot.setVisibility(View.VISIBLE);
        list.get(0).render();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        slot.setVisibility(View.GONE);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
        slot.removeAllViews();
        slot.setVisibility(View.GONE);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onNoAD(AdError error) {
        slot.setVisibility(View.GONE);
    }
}

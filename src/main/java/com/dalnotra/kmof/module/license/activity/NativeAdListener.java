package com.dalnotra.kmof.module.license.activity;

import android.view.View;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Puts SpecialTestIndexActivity's native ad into its container, or hides the container when there
 * is no ad.
 */
public class NativeAdListener implements NativeExpressAD.NativeExpressADListener {

    private final SpecialTestIndexActivity owner;

    public NativeAdListener(SpecialTestIndexActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (owner.nativeAdView != null) {
            owner.nativeAdView.destroy();
        }
        owner.nativeAdView = list.get(0);
        owner.nativeAdContainer.removeAllViews();
        owner.nativeAdContainer.setVisibility(View.VISIBLE);
        owner.nativeAdContainer.addView(owner.nativeAdView);
        owner.nativeAdView.render();
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
        owner.nativeAdContainer.setVisibility(View.GONE);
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
        owner.nativeAdContainer.removeAllViews();
        owner.nativeAdContainer.setVisibility(View.GONE);
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    @Override
    public void onNoAD(AdError error) {
        owner.nativeAdContainer.setVisibility(View.GONE);
    }
}

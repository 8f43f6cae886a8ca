package com.dalnotra.kmof.activity;

import android.view.View;

import com.squareup.picasso.Callback;

/**
 * Hides the loading spinner once the photo has loaded or failed; on failure the placeholder stays.
 */
class ImageLoadListener implements Callback {

    private final ImageDetailActivity owner;

    ImageLoadListener(ImageDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.loadingBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        owner.loadingBar.setVisibility(View.GONE);
    }
}

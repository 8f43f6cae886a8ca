/*
 * Closes the image viewer when the photo is tapped, by finishing the owning ImageDetailActivity;
 * the tap coordinates are ignored.
 */
package com.dalnotra.kmof.activity;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * A tap on the photo closes the viewer.
 */
class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

    private final ImageDetailActivity owner;

    PhotoTapListener(ImageDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        owner.finish();
    }
}

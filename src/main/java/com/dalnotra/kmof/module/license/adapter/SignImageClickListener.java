/*
 * Opens one sign's picture full screen: on a tap it starts ImageDetailActivity from the owning
 * adapter's context, with the picture's asset path in the "photo_url" extra.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Intent;
import android.view.View;

import com.dalnotra.kmof.activity.ImageDetailActivity;

/**
 * Opens a sign's picture (an asset path) full screen in the image viewer.
 */
class SignImageClickListener implements View.OnClickListener {

    private final SignsDetailAdapter owner;
    private final String image;

    SignImageClickListener(SignsDetailAdapter owner, String image) {
        this.owner = owner;
        this.image = image;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner.context, ImageDetailActivity.class);
        intent.putExtra("photo_url", "file:///android_asset/" + image);
        owner.context.startActivity(intent);
    }
}

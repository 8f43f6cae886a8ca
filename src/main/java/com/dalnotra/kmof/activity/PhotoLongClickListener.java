package com.dalnotra.kmof.activity;

import android.view.View;

/**
 * A long press on the photo is taken, so it does not count as a tap.
 */
class PhotoLongClickListener implements View.OnLongClickListener {

    PhotoLongClickListener(ImageDetailActivity owner) {
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}

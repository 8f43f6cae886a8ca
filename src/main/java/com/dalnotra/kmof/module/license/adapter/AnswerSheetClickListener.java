/*
 * Click handler bound to one number of SimpleAnswerSheetAdapter, with that position fixed when the
 * handler is created.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.view.View;

/**
 * A tap on a number of the strip selects it.
 */
class AnswerSheetClickListener implements View.OnClickListener {

    private final SimpleAnswerSheetAdapter adapter;
    private final int position;

    AnswerSheetClickListener(SimpleAnswerSheetAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Redraws the whole strip so the old number loses its highlight and the new one gains it.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }
}

/*
 * onCreate only sets the activity_signs layout; the view, listener, data and click hooks required
 * by the base class are left empty, so this screen adds no behaviour of its own.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.view.View;

import com.dalnotra.kmof.R;

public class SignsMainActivity extends BaseExerciseActivity {
    @Override
    protected void initViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs);
    }

    @Override
    public void onClick(View v) {
    }
}

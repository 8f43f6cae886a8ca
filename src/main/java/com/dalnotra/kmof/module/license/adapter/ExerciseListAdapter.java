package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;

import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;

import java.util.List;

/**
 * The answer sheet's list form. Nothing builds one; the review only tests for it and keeps its
 * selected position.
 */
public class ExerciseListAdapter extends AnswerSheetGridAdapter {

    public ExerciseListAdapter(Context context, List<AnswerSheetItem> answers) {
        super(context, answers);
    }
}

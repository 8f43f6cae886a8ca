/*
 * Grid adapter for an answer sheet: getView numbers each cell from one, skins it, and, when the
 * context is a BaseExerciseActivity, picks a background and text colour through that activity's
 * getResId lookups. The selection is a plain field that callers set and then redraw; the adapter
 * itself never changes it.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.module.license.activity.BaseExerciseActivity;
import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;
import com.dalnotra.kmof.util.AppInitializer;

import java.util.List;

/**
 * The answer sheet as a grid of numbered circles, styled like SimpleAnswerSheetAdapter: by status
 * (1 right, -1 wrong, else unanswered) and by whether the number is the selected one.
 */
public class AnswerSheetGridAdapter extends BaseAdapter {

    final Context context;
    private final List<AnswerSheetItem> answers;
    /**
     * Defaults to 0, so the first number is drawn as selected until a caller sets another
     * position.
     */
    int selectedPosition;

    public AnswerSheetGridAdapter(Context context, List<AnswerSheetItem> answers) {
        this.context = context;
        this.answers = answers;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid.
        return answers == null ? 0 : answers.size();
    }

    @Override
    public AnswerSheetItem getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, parent, false);
        }
        TextView serialTextView = view.findViewById(R.id.serial_tv);
        serialTextView.setText("" + (position + 1));
        AppInitializer.applySkin(serialTextView);
        // Any other context leaves only the number and the skin, keeping whatever background and
        // colour a recycled view already had.
        if (context instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity) context;
            boolean selected = selectedPosition == position;
            // Resource names are built from this prefix: a selected right answer looks up
            // circle_select_right, and an unselected one looks up circle_right.
            String prefix = selected ? "circle_select" : "circle";
            serialTextView.getPaint().setFakeBoldText(selected);
            int status = getItem(position).getStatus();
            if (status == 1) {
                serialTextView.setBackgroundResource(activity.getResId(prefix + "_right"));
                serialTextView.setTextColor(context.getResources().getColor(R.color.circle_right_day));
            } else if (status == -1) {
                serialTextView.setBackgroundResource(activity.getResId(prefix + "_wrong"));
                serialTextView.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
            } else {
                // An unanswered number uses circle_select when it is selected and circle_normal
                // otherwise.
                serialTextView.setBackgroundResource(activity.getResId(selected ? prefix : "circle_normal"));
                serialTextView.setTextColor(context.getResources().getColor(activity.getResId("progress_item_default_text")));
            }
        }
        return view;
    }
}

package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;

import java.util.List;

/**
 * The answer sheet as a list: one row per question with its number and how it was answered; the
 * selected row is bold.
 */
public class ExerciseListAdapter extends AnswerSheetGridAdapter {

    public ExerciseListAdapter(Context context, List<AnswerSheetItem> answers) {
        super(context, answers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout, parent, false);
        }
        TextView serialTextView = (TextView) view.findViewById(R.id.serial_tv);
        int status = getItem(position).getStatus();
        serialTextView.setText((position + 1) + " " + (status == 1 ? "正确" : status == -1 ? "错误" : "未答"));
        serialTextView.getPaint().setFakeBoldText(selectedPosition == position);
        return view;
    }
}

/*
 * List adapter for StatisticsActivity: the activity hands it a list of exam results through
 * setData, and getView inflates or reuses a row layout and fills it from the result at that
 * position. The constructor keeps only the context, used for inflating rows.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.ExamResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One row per exam result: a dot, the score and when the exam began.
 */
class StatisticsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Formats the start time, taken as epoch milliseconds, down to the minute in the device's
     * default time zone; one instance serves every row.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private List<ExamResult> data;

    StatisticsAdapter(Context context, StatisticsActivity activity) {
        this.context = context;
    }

    /**
     * Keeps the list itself: the activity refills it and calls notifyDataSetChanged.
     */
    void setData(List<ExamResult> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list, before setData is called, shows as an empty list rather than failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public ExamResult getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.statistics_item_layout, parent, false);
        }
        // Dots repeat in a cycle: with three icons, position 3 takes the first icon again.
        ExamResult result = getItem(position);
        ((ImageView) view.findViewById(R.id.statistics_dot_iv))
                .setImageResource(StatisticsActivity.dotIcons[position % StatisticsActivity.dotIcons.length]);
        ((TextView) view.findViewById(R.id.statistics_score_tv)).setText(result.getScore() + "分");
        ((TextView) view.findViewById(R.id.statistics_date_tv)).setText(dateFormat.format(new Date(result.getStartTime())));
        return view;
    }
}

/*
 * Adapter over a list reference passed in by the caller; the owner parameter is not stored.
 * getView inflates item_special_question only when no recycled view is given. It sets icon, title
 * and count on every call, so a reused row never keeps stale values.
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
import com.dalnotra.kmof.bean.Exercise;

import java.util.List;

/**
 * The categories of SpecialTestActivity's chosen filter, each with a coloured circle and its
 * question count. It shows the owner's list as it is refilled.
 */
public class QuestionAdapter extends BaseAdapter {

    private final Context context;
    private final List<Exercise> items;

    public QuestionAdapter(SpecialTestActivity owner, Context context, List<Exercise> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list shows as empty. getItem and getView index the list directly and so assume it
        // is not null.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_special_question, parent, false);
        }
        // The icon repeats every five rows via position % 5; for example, row 7 gets
        // circleIcons[2].
        Exercise item = items.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(SpecialTestActivity.circleIcons[position % 5]);
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(item.getTitle());
        ((TextView) convertView.findViewById(R.id.tv_count)).setText(String.valueOf(item.getCount()));
        return convertView;
    }
}

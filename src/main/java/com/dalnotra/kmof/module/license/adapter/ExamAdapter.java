/*
 * RecyclerView adapter for the special-category grid: each bound row shows an Exercise's title and
 * count and gets a click listener that calls the static openCategory with the adapter's car and
 * subject types. ZxItemClickListener also calls openCategory, so both lists open categories the
 * same way.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.module.license.activity.NewExerciseActivity;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.widget.ToastUtil;

import java.util.List;

/**
 * A grid of special categories with their question counts; a tap opens the category.
 */
public class ExamAdapter extends RecyclerView.Adapter<ExamAdapter.ViewHolder> {

    private final Context context;
    private final List<Exercise> items;
    private final CarType carType;
    private final SubjectType subjectType;

    public ExamAdapter(Context context, List<Exercise> items, CarType carType, SubjectType subjectType) {
        this.context = context;
        this.items = items;
        this.carType = carType;
        this.subjectType = subjectType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_special_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so that the anonymous listener captures this row's item; a holder that is bound
        // again gets a new listener for its new item.
        final Exercise item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.count.setText(String.valueOf(item.getCount()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCategory(context, item, carType, subjectType);
            }
        });
    }

    /**
     * A category with questions opens its practice; an empty 602 or 601 entry says why there is
     * nothing to practise.
     */
    public static void openCategory(Context context, Exercise item, CarType carType, SubjectType subjectType) {
        // Any nonzero count opens practice whatever the id, and context must then be a
        // BaseActivity for the cast; with a zero count only ids 602 and 601 give feedback, and
        // other ids do nothing.
        if (item.getCount() != 0) {
            Intent intent = new Intent(context, NewExerciseActivity.class);
            // Passes exam_type 4 with the category's title and id, and the car and subject types,
            // as extras.
            intent.putExtra("exam_type", 4);
            intent.putExtra("key_title", item.getTitle());
            intent.putExtra("key_special_id", item.getId());
            intent.putExtra("car", carType);
            intent.putExtra("subject", subjectType);
            ((BaseActivity) context).startActivityWithAnim(intent);
        } else if (item.getId() == 602) {
            // For 602 the toast says every question is done; for 601 it says no questions have
            // been attempted yet.
            ToastUtil.getInstance(context).show("您已经完成所有的题目了~");
        } else if (item.getId() == 601) {
            ToastUtil.getInstance(context).show("您还没有做过题目，赶紧去做题吧~");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two text views so that binding does not search the row each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView count;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            count = itemView.findViewById(R.id.tv_count);
        }
    }
}

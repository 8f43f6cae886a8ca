/*
 * Lists the sign categories with item_traffic_sign rows. Each row is bound with its own field 0 as
 * the category, so its picture loads from that category's folder. Tapping a row opens
 * SignsDetailIndexActivity with the "tag" and "title" extras.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.module.license.activity.SignsDetailIndexActivity;

import java.util.List;

/**
 * The sign categories, one per row of signs/txt/signs_jtbz.txt: field 0 is the category's tag,
 * field 1 its title and field 2 the picture shown beside it. A row opens the category.
 */
public class TrafficSignAdapter extends RecyclerView.Adapter<SignViewHolder> {

    private final Context context;
    private final List<List<String>> items;

    /**
     * context must be a BaseActivity, because the row's click handler casts it to start the
     * category screen.
     */
    public TrafficSignAdapter(Context context, List<List<String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignViewHolder(LayoutInflater.from(context).inflate(R.layout.item_traffic_sign, parent, false));
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        // item is final so that the click listener captures this row's list, and it reads the tag
        // and title from that list when tapped.
        final List<String> item = items.get(position);
        // Field 0 is used twice: as the category that picks the picture folder, and on a click as
        // the "tag" extra.
        holder.bind(context, item, item.get(0));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignsDetailIndexActivity.class);
                intent.putExtra("tag", item.get(0));
                intent.putExtra("title", item.get(1));
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows one category's signs as item_signs_index cells, bound with the category tag so that
 * pictures resolve under that category's folder. Tapping a cell starts SignsDetailActivity with
 * the tag and the cell's position, using BaseActivity's animated start.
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
import com.dalnotra.kmof.module.license.activity.SignsDetailActivity;

import java.util.List;

/**
 * The signs of one category as grid cells of picture and title. A cell opens the category's pages
 * at that sign (the "item" extra, an int).
 */
public class SignsIndexAdapter extends RecyclerView.Adapter<SignViewHolder> {

    private final Context context;
    private final List<List<String>> items;
    private final String tag;

    /**
     * context must be a BaseActivity, because the click handler casts it to start the next screen.
     */
    public SignsIndexAdapter(Context context, List<List<String>> items, String tag) {
        this.context = context;
        this.items = items;
        this.tag = tag;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignViewHolder(LayoutInflater.from(context).inflate(R.layout.item_signs_index, parent, false));
    }

    @Override
    public void onBindViewHolder(final SignViewHolder holder, int position) {
        holder.bind(context, items.get(position), tag);
        // Each bind sets a new listener, which replaces the one left from the row this holder
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SignsDetailActivity.class);
                intent.putExtra("tag", tag);
                // The position is read when the cell is tapped, not captured at bind time, so it
                // stays correct after items shift. It is -1 (NO_POSITION) while the holder is
                // being removed.
                intent.putExtra("item", holder.getAdapterPosition());
                ((BaseActivity) context).startActivityWithAnim(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

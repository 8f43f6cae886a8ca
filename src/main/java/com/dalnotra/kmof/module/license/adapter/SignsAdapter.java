/*
 * Lists the signs with the item_signs layout. Every bind passes the fixed category "signs", so
 * SignViewHolder loads each picture from signs/signs/<field 2>.webp and shows field 1 as the title
 * and field 3 as the description.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalnotra.kmof.R;

import java.util.List;

/**
 * The signs of signs/txt/signs.txt: picture, title and description; their pictures are under
 * signs/signs/.
 */
public class SignsAdapter extends RecyclerView.Adapter<SignViewHolder> {

    private final Context context;
    /**
     * One list of fields per sign. Each needs at least three fields, because bind reads index 2.
     */
    private final List<List<String>> items;

    public SignsAdapter(Context context, List<List<String>> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SignViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SignViewHolder(LayoutInflater.from(context).inflate(R.layout.item_signs, parent, false));
    }

    @Override
    public void onBindViewHolder(SignViewHolder holder, int position) {
        holder.bind(context, items.get(position), "signs");
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

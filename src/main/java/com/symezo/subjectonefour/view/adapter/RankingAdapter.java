/*
 * Binds a list of ranking entries to item_ranking rows; updateData swaps the list and redraws
 * every row. Each holder gets its click listener once, when it is created, and the listener asks
 * for the holder's current position at tap time, so a recycled row still reports where it now
 * sits.
 */
package com.symezo.subjectonefour.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnotra.kmof.R;
import com.squareup.picasso.Picasso;
import com.symezo.subjectonefour.dto.RankingResult;
import com.symezo.subjectonefour.ui.widget.transform.CircleCornerForm;

import java.util.List;

/**
 * Rows of the ranking: place (1-based), avatar, nickname and score. A tap reports the row's
 * position.
 */
public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.RankingHolder> {

    private final Context context;
    /**
     * Held by reference, not copied, so changes the caller makes show after the next notify.
     */
    private List<RankingResult> results;
    private OnItemClickListener onItemClickListener;

    public RankingAdapter(Context context, List<RankingResult> results) {
        this.context = context;
        this.results = results;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Callers may hand in the list this adapter already holds, refilled: it is kept as it is.
     */
    public void updateData(List<RankingResult> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public RankingHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ranking, parent, false);
        final RankingHolder holder = new RankingHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_POSITION comes back when the row was removed or the data changed and layout
                // has not yet run; such taps are dropped.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RankingHolder holder, int position) {
        RankingResult result = results.get(position);
        // The place is position plus one, so the list's order is the ranking's order: entry 0
        // shows 1.
        holder.placeText.setText(String.valueOf(position + 1));
        // getUser must not be null here, since nickname and avatar both read through it.
        holder.nameText.setText(result.getUser().getNickname());
        holder.scoreText.setText(String.valueOf(result.getScore()));
        // With a URL, Picasso loads it cropped to a circle and shows the default head if loading
        // fails; with none, the default is set directly. The else branch matters because a
        // recycled holder would otherwise keep the previous row's image.
        if (!TextUtils.isEmpty(result.getUser().getHead_img())) {
            Picasso.with(context).load(result.getUser().getHead_img()).transform(new CircleCornerForm()).error(R.drawable.ic_wechat_head).into(holder.avatarImage);
        } else {
            holder.avatarImage.setImageResource(R.drawable.ic_wechat_head);
        }
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class RankingHolder extends RecyclerView.ViewHolder {

        final TextView placeText;
        final ImageView avatarImage;
        final TextView nameText;
        final TextView scoreText;

        RankingHolder(View view) {
            super(view);
            placeText = view.findViewById(R.id.tv_place);
            avatarImage = view.findViewById(R.id.iv_avatar);
            nameText = view.findViewById(R.id.tv_nickname);
            scoreText = view.findViewById(R.id.tv_score);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

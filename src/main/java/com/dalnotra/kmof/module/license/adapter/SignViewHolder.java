package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.image.ImageLoader;

import java.util.List;

/**
 * A row of a sign file in a list: field 1 is the title, field 2 the picture name and an optional
 * field 3 the description. The picture follows SignsDetailAdapter's rule: categories starting with
 * "signs_jtbz" sit one folder deeper, e.g. "signs/signs_jtbz/signs_jtbz1/a.webp" but
 * "signs/signs_jjss/a.webp".
 */
class SignViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView title;
    /** Null in layouts that show no description. */
    private final TextView content;

    SignViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.iv_icon);
        title = itemView.findViewById(R.id.tv_title);
        content = itemView.findViewById(R.id.tv_content);
    }

    void bind(Context context, List<String> item, String category) {
        String folder = category.startsWith("signs_jtbz") ? "signs/signs_jtbz/" : "signs/";
        ImageLoader.load(context, folder + category + "/" + item.get(2) + ".webp", icon);
        title.setText(item.get(1));
        if (content != null) {
            content.setText(item.size() > 3 ? item.get(3) : "");
        }
    }
}

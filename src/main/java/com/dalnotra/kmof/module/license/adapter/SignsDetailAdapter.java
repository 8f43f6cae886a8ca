/*
 * Shows a swipeable list of signs, one page per inner list, each page with an image, a title and
 * optional content text. Each inner list is read by position: index 1 is the title, index 2 the
 * image file name and index 3, when present, the content. The image path is built from the
 * category, with an extra "signs_jtbz/" folder for categories that start with "signs_jtbz".
 * Tapping the image passes the adapter and that path to SignImageClickListener.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.image.ImageLoader;

import java.util.List;

public class SignsDetailAdapter extends PagerAdapter {
    private LayoutInflater inflater;

    private List<List<String>> items;
    /**
     * 分类名称
     */
    private String category;

    Context context;

    public SignsDetailAdapter(Context context,List<List<String>> items,String category) {
        this.context=context;
        this.items = items;
        this.category=category;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // If items is null or empty, nothing is inflated or added and the container itself is
        // returned.
        View view = container;
        if (items != null && items.size() != 0) {
            // Inflated without a parent; the view is attached to the pager further down, after it
            // is filled.
            view = inflater.inflate(R.layout.item_signs_detail, null);
            List<String> item=items.get(position);
            // A null row still gets an empty page added, with the layout's default contents.
            if(null != item){
                ImageView iv_icon = view.findViewById(R.id.iv_icon);
                TextView tv_title = view.findViewById(R.id.tv_title);
                TextView tv_content = view.findViewById(R.id.tv_content);
                String image="";
                // Worked example: category "signs_jtbz_a" with item[2] = "x" gives
                // "signs/signs_jtbz/signs_jtbz_a/x.webp", and category "road" gives
                // "signs/road/x.webp". category must not be null here.
                if(category.startsWith("signs_jtbz")){
                    image="signs/"+"signs_jtbz/"+category+"/"+item.get(2)+".webp";
                }else {
                    image="signs/"+category+"/"+item.get(2)+".webp";
                }
                ImageLoader.load(context,image,iv_icon);
                tv_title.setText(item.get(1));
                // Rows need at least three fields for the image name; content text is only set
                // when a fourth field exists.
                if(item.size()>3){
                    tv_content.setText(item.get(3));
                }

                iv_icon.setOnClickListener(new SignImageClickListener(this,image));
            }
            container.addView(view);
        }


        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

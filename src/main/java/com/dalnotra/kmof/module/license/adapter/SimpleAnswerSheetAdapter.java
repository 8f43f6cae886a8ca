/*
 * Shows the answer sheet as a strip of numbered circles, five across the pager. Each circle's look
 * comes from its AnswerSheetItem status and from whether it is at selectedPosition. Drawable and
 * colour names are resolved through BaseExerciseActivity.getResId. Because getItemPosition returns
 * POSITION_NONE, a data-change notification after setSelectedPosition rebuilds every page, so the
 * highlight moves. A tap on a circle sends the adapter and its position to
 * AnswerSheetClickListener.
 */
package com.dalnotra.kmof.module.license.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.util.AppInitializer;
import com.dalnotra.kmof.module.license.activity.BaseExerciseActivity;
import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;

import java.util.List;

public class SimpleAnswerSheetAdapter extends PagerAdapter {
    /**
     * Index of the highlighted circle. It starts at 0, so the first item is highlighted until set,
     * and it is not range-checked.
     */
    private int selectedPosition;

    private Context context;
    private List<AnswerSheetItem> answers;

    public SimpleAnswerSheetAdapter(Context context, List<AnswerSheetItem> answers) {
        this.context=context;
        this.answers=answers;
    }

    /**
     * Only stores the index; pages already on screen keep their look until the pager recreates
     * them.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return answers==null ? 0 : answers.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes the pager destroy and re-create every page on each data change, so selection and
        // status styling are always redrawn from current values.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes a fifth of the pager width, so five numbers fit side by side.
        return 0.2f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view= LayoutInflater.from(context).inflate(R.layout.answer_sheet_item_layout,null);
        TextView serialTextView = view.findViewById(R.id.serial_tv);

        // Numbers are 1-based: position 0 shows "1".
        serialTextView.setText(""+ (position+1));
        AnswerSheetItem item=answers.get(position);
        AppInitializer.applySkin(serialTextView);
        // Circle styling only happens inside a BaseExerciseActivity; in any other context only the
        // skinned number is shown.
        if(context!=null&&context instanceof BaseExerciseActivity){
            BaseExerciseActivity exerciseActivity= (BaseExerciseActivity) context;
            // The selected circle gets bold text and the "_select" variants of the right, wrong
            // and plain backgrounds.
            if(selectedPosition==position){
                serialTextView.getPaint().setFakeBoldText(true);
                // Status 1 means right and -1 means wrong. Any other value uses the plain circle
                // and the theme's "progress_item_default_text" colour.
                if(item.getStatus()==1){
                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_select_right"));
                    serialTextView.setTextColor(context.getResources().getColor(R.color.circle_right_day));
                }else if(item.getStatus()==-1){
                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_select_wrong"));
                    serialTextView.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
                }else {

                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_select"));
                    serialTextView.setTextColor(context.getResources().getColor(exerciseActivity.getResId("progress_item_default_text")));
                }

            }else {
                serialTextView.getPaint().setFakeBoldText(false);
                if(item.getStatus()==1){
                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_right"));
                    serialTextView.setTextColor(context.getResources().getColor(R.color.circle_right_day));
                }else if(item.getStatus()==-1){
                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_wrong"));
                    serialTextView.setTextColor(context.getResources().getColor(R.color.circle_wrong_day));
                }else {
                    serialTextView.setBackgroundResource(exerciseActivity.getResId("circle_normal"));
                    serialTextView.setTextColor(context.getResources().getColor(exerciseActivity.getResId("progress_item_default_text")));
                }
            }
        }

        container.addView(view);
        // The listener gets this page's position, which stays valid because pages are rebuilt on
        // every change.
        view.setOnClickListener(new AnswerSheetClickListener(this,position));
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}

package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.widget.ToastUtil;

/**
 * Opens practice of the tapped category of SpecialTestActivity; an empty 602 or 601 entry says why
 * there is nothing to practise.
 */
public class ZxItemClickListener implements AdapterView.OnItemClickListener {

    private final SpecialTestActivity owner;

    public ZxItemClickListener(SpecialTestActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Exercise item = owner.displayItems.get(position);
        if (item.getCount() != 0) {
            Intent intent = new Intent(owner, NewExerciseActivity.class);
            intent.putExtra("exam_type", 4);
            intent.putExtra("key_title", item.getTitle());
            intent.putExtra("key_special_id", item.getId());
            intent.putExtra("car", owner.carType);
            intent.putExtra("subject", owner.subjectType);
            owner.startActivityWithAnim(intent);
        } else if (item.getId() == 602) {
            ToastUtil.getInstance(owner).show("您已经完成所有的题目了~");
        } else if (item.getId() == 601) {
            ToastUtil.getInstance(owner).show("您还没有做过题目，赶紧去做题吧~");
        }
    }
}

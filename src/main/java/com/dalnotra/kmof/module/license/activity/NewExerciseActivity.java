/*
 * Practice screen. onCreate sets the layout and then runs initViews, initListeners and initData in
 * that order, because the later steps use the views found first. initData chooses a list of
 * question base ids by module, passes it with an ExerciseType to ExercisePagerAdapter (with
 * subject, module and car type), and shows the first position. A page listener keeps the
 * "current/total" counter in step with swiping.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.kmof.type.ExerciseType;
import com.dalnotra.kmof.util.StringUtils;
import com.dalnotra.kmof.widget.PracticeViewPager;

import java.util.Collections;
import java.util.List;

/**
 * Practice by "exam_type": 2 all questions in order, 5 shuffled, 3 one chapter
 * ("key_chapter_id"), 4 one special category ("key_special_id"), 7 the chapter's questions
 * answered wrong ("key_chapter_id"). A tap answers and the answer is stored at once. The title is
 * "key_title" when given.
 */
public class NewExerciseActivity extends BaseExerciseActivity {

    private PracticeViewPager viewPager;
    private TextView progressTv;
    private ExercisePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.exercise_vp);
        progressTv = findViewById(R.id.exercise_progress_tv);
        // Theme and header skin are applied only after headerImage and headerTitle are found,
        // because initHeaderView skins those two views.
        applyTheme();
        initHeaderView();
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        // Each page change rewrites the counter; the first page is covered by the call in
        // initData.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress();
            }
        });
    }

    @Override
    protected void initData() {
        String title = getIntent().getStringExtra("key_title");
        // A missing or empty key_title falls back to the title built from the module number.
        setHeaderTitle(StringUtils.isEmpty(title) ? buildTitle(module) : title);
        // Defaults to 0 when the extra is missing. Only modules 3 and 7 read it.
        int chapterId = getIntent().getIntExtra("key_chapter_id", 0);
        DataManager dataManager = DataManager.getInstance();
        List<String> ids;
        ExerciseType type;
        switch (module) {
            case 3:
                ids = dataManager.getChapterExamIds(carType, subjectType, chapterId);
                type = ExerciseType.CHAPTER;
                break;
            case 4:
                ids = dataManager.getSpecialExamIds(carType, subjectType, getIntent().getIntExtra("key_special_id", 0));
                type = ExerciseType.SEPCIAL;
                break;
            case 5:
                ids = dataManager.getExamIds(carType, subjectType);
                // Collections.shuffle reorders the list in place, so getExamIds must return a
                // modifiable list.
                Collections.shuffle(ids);
                type = ExerciseType.RANDOM;
                break;
            case 7:
                ids = dataManager.getWrongExamIds(carType, subjectType, chapterId);
                type = ExerciseType.WRONG;
                break;
            // Covers module 2 and any other value, including 0 when exam_type was not passed.
            default:
                ids = dataManager.getExamIds(carType, subjectType);
                type = ExerciseType.ORDER;
                break;
        }
        pagerAdapter = new ExercisePagerAdapter(this, ids, type, subject, module, carType);
        viewPager.setAdapter(pagerAdapter);
        showProgress();
    }

    private void showProgress() {
        // getCurrentItem is zero-based, so one is added: the third page of 100 questions shows
        // 3/100.
        progressTv.setText((viewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_1) {
            finishWithAnim();
        }
    }
}

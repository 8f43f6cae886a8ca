/*
 * Mock-exam screen. onCreate forces module 1, then sets up views, listeners and data. initData
 * records startTime and loads the subject's question ids into ExercisePagerAdapter with
 * ExerciseType.DEFAULT. The tv_right_1 header view acts as the hand-in button. handIn walks every
 * adapter page, saves the record and score under startTime through DataManager.saveExam, opens the
 * review keyed by that time, and finishes this screen.
 */
package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.kmof.type.AnswerStatus;
import com.dalnotra.kmof.type.ExerciseType;
import com.dalnotra.kmof.widget.PracticeViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The mock exam (module 1): every question of the current subject and car type, one per page.
 * Answers are kept until the exam is handed in; handing in saves the exam record and its result
 * and opens the review of that exam.
 */
public class PracticeTestIndexActivity extends BaseExerciseActivity {

    private PracticeViewPager viewPager;
    private TextView progressTv;
    private TextView handInTv;
    private ExercisePagerAdapter pagerAdapter;
    private Date startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after super.onCreate has read exam_type, so any passed extra is overridden.
        // The title, the adapter and saveExam all see module 1.
        module = 1;
        setContentView(R.layout.activity_exercise);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        handInTv = findViewById(R.id.tv_right_1);
        handInTv.setVisibility(View.VISIBLE);
        // Reuses the header's right-hand text as the hand-in button.
        handInTv.setText("交卷");
        viewPager = findViewById(R.id.exercise_vp);
        progressTv = findViewById(R.id.exercise_progress_tv);
        applyTheme();
        initHeaderView();
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        handInTv.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showProgress();
            }
        });
    }

    @Override
    protected void initData() {
        setHeaderTitle(buildTitle(module));
        // startTime is taken when the questions are loaded. It serves as both the save key and the
        // review lookup key, so the two must stay the same Date.
        startTime = new Date();
        List<String> examIds = DataManager.getInstance().getExamIds(carType, subjectType);
        pagerAdapter = new ExercisePagerAdapter(this, examIds, ExerciseType.DEFAULT, subject, module, carType);
        viewPager.setAdapter(pagerAdapter);
        showProgress();
    }

    private void showProgress() {
        progressTv.setText((viewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount());
    }

    /**
     * Saves the record (base ids, correct answers and user answers, "none" for unanswered, as
     * parallel comma lists) and the result (the scores of the questions answered right), both
     * under the start time, then opens their review.
     */
    private void handIn() {
        List<String> ids = new ArrayList<>();
        List<String> corrects = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        float score = 0;
        // The loop runs to getCount, so every question gets an entry whether it was answered or
        // not.
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            AppExam exam = pagerAdapter.getExam(i);
            ids.add(exam.getBaseId());
            corrects.add(exam.getAnswer());
            // A null tag means unanswered. Storing "none" keeps the three lists the same length,
            // so index i refers to the same question in each.
            answers.add(exam.getTag() == null ? "none" : exam.getTag());
            if (exam.getAnswerStatus() == AnswerStatus.RIGHT) {
                // Only RIGHT answers add their score. For example, 90 right answers worth 1.0 each
                // give 90.
                score += exam.getScore();
            }
        }
        // The float total is cast to int, which drops the fraction: 89.5 is saved as 89.
        DataManager.getInstance().saveExam(carType, subjectType, module, startTime, new ExamRecord(TextUtils.join(",", ids),
                TextUtils.join(",", corrects), TextUtils.join(",", answers)), (int) score);
        Intent intent = new Intent(this, PracticeTestReviewActivity.class);
        intent.putExtra("start_time_key", startTime.getTime());
        intent.putExtra("review_mode_key", 0);
        // Review mode 0 and exam_type 1 are the same values StatisticsActivity's result list
        // sends, so both paths open the review the same way.
        intent.putExtra("exam_type", 1);
        startActivityWithAnim(intent);
        // finish comes after the review starts, so pressing back from the review skips the
        // handed-in exam.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                finishWithAnim();
                break;
            case R.id.tv_right_1:
                handIn();
                break;
            default:
                break;
        }
    }
}

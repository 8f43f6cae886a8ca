/*
 * Shows one subject's home page: practice entry points, the number of questions done and the
 * average score. onCreateView picks the subject from the arguments, binds views, routes their
 * clicks to this fragment and creates the MainPresenterImpl. Only then does it call initData,
 * because loadSubjectData does nothing while presenter is null. The presenter reports back through
 * showDoneCount and showAverageScore. Resuming and becoming visible each post a runnable to run
 * 100 ms later, and onDestroy releases the presenter and any native ad view.
 */
package com.dalnotra.kmof.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.ad.AdHelper;
import com.dalnotra.kmof.base.BaseFragment;
import com.dalnotra.kmof.bean.ExamResult;
import com.dalnotra.kmof.module.license.activity.ChapterSelectActivity;
import com.dalnotra.kmof.module.license.activity.NewExerciseActivity;
import com.dalnotra.kmof.module.license.activity.PracticeTestIndexActivity;
import com.dalnotra.kmof.module.license.activity.SpecialTestIndexActivity;
import com.dalnotra.kmof.module.license.activity.StatisticsActivity;
import com.dalnotra.kmof.module.license.activity.TrafficSignsActivity;
import com.dalnotra.kmof.mvp.presenter.MainPresenter;
import com.dalnotra.kmof.mvp.presenter.MainPresenterImpl;
import com.dalnotra.kmof.mvp.view.MainView;
import com.dalnotra.kmof.type.SubjectType;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

public class MainKmFragment extends BaseFragment implements MainView {

    /**
     * 跳转科目key
     */
    public static String SUBJECT_TYPE_KEY = "subjetc_type";

    /**
     * 模拟考试
     */
    private LinearLayout mockTestLayout;
    /**
     * 科目类型
     */
    SubjectType subjectType;
    /**
     * 顺序练习
     */
    private LinearLayout orderExerciseLayout;
    /**
     * 章节练习
     */
    private TextView chapterIv;
    /**
     * 专项练习
     */
    private TextView specialIv;
    /**
     * 随机练习
     */
    private TextView randomIv;
    /**
     * 交通安全标志
     */
    private TextView trafficIv;
    /**
     * 错题回顾
     */
    private TextView wrongCollectionIv;
    /**
     * 测试历史
     */
    private TextView testHistoryIv;
    /**
     * 平均成绩
     */
    private TextView averageScoresTv;
    /**
     * 已做题目数
     */
    private TextView doneTv;

    /**
     * 数据处理
     */
    MainPresenter presenter;

    private TextView shopTv;

    /**
     * 原生广告位
     */
    RelativeLayout adContainer;
    /**
     * Released in onDestroy when non-null.
     */
    NativeExpressADView nativeAdView;
    /**
     * Created on the first loadNativeAd call and reused for every later request.
     */
    private NativeExpressAD nativeAd;


    /**
     * 加载原生广告
     */
    final void loadNativeAd() {
        // The ad and its size are fixed on the first call from the container width at that moment;
        // e.g. width 1080 gives a 1080 × 810 request, a 3/4 height by integer division. Each call
        // then requests one ad.
        if (nativeAd == null) {
            int w = adContainer.getWidth();
            nativeAd = AdHelper.createNativeAd(activity,
                    new ADSize(w, w * 3 / 4),
                    new AdLoadListener(this));
        }
        nativeAd.loadAD(1);
    }

    private void loadSubjectData() {
        // Skips loading until onCreateView has created the presenter; results come back through
        // showDoneCount and showAverageScore.
        if (presenter == null) return;
        presenter.loadDoneCount(subjectType);
        presenter.loadScores(subjectType);
    }

    @Override
    protected void initViews() {
        mockTestLayout = (LinearLayout) findView(R.id.mock_test_layout);
        orderExerciseLayout = (LinearLayout) findView(R.id.order_exercise_layout);
        trafficIv = (TextView) findView(R.id.traffic_iv);
        chapterIv = (TextView) findView(R.id.chapter_iv);
        specialIv = (TextView) findView(R.id.special_iv);
        randomIv = (TextView) findView(R.id.random_iv);
        wrongCollectionIv = (TextView) findView(R.id.wrong_collection_iv);
        testHistoryIv = (TextView) findView(R.id.test_history_iv);
        averageScoresTv = (TextView) findView(R.id.average_scores_tv);
        doneTv = (TextView) findView(R.id.done_tv);
        adContainer = (RelativeLayout) findView(R.id.rl_native_spot_ad);
        shopTv = (TextView) findView(R.id.tv_shop);
    }

    @Override
    public void showDoneCount(long count) {
        doneTv.setText("已做题目：" + count + "道");
    }

    @Override
    public void showAverageScore(List<ExamResult> resultList) {
        // Null or empty history shows 0 and avoids dividing by zero.
        if (resultList == null || resultList.size() == 0) {
            averageScoresTv.setText("平均成绩：0 分");
            return;
        }
        // Sums into an int and divides by the count with integer division, so scores 90 and 85
        // show as 175 / 2 = 87.
        int score = 0;
        for (ExamResult result : resultList) {
            score += result.getScore();
        }
        score = score / resultList.size();
        averageScoresTv.setText("平均成绩：" + score + " 分");
    }

    @Override
    protected void initListeners() {
        // Each listener is this fragment, whose onClick dispatches by view id, so a view bound
        // here needs a matching branch there.
        mockTestLayout.setOnClickListener(this);
        orderExerciseLayout.setOnClickListener(this);
        trafficIv.setOnClickListener(this);
        chapterIv.setOnClickListener(this);
        specialIv.setOnClickListener(this);
        randomIv.setOnClickListener(this);
        wrongCollectionIv.setOnClickListener(this);
        testHistoryIv.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // Loads the subject's counts once, then subscribes an ExamLoadCallback bound to this
        // fragment.
        loadSubjectData();
        subscribeEvent(new ExamLoadCallback(this));
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Chapter practice and wrong-answer review both open ChapterSelectActivity and differ only
        // by exam_type, 3 versus 7; sequential and random practice share NewExerciseActivity with
        // 2 versus 5.
        if (id == R.id.chapter_iv) {//章节练习
            Intent intent = new Intent(activity, ChapterSelectActivity.class);
            intent.putExtra("exam_type", 3);
            startHostActivity(intent);
        } else if (id == R.id.special_iv) {//专项练习
            startHostActivity(new Intent(activity, SpecialTestIndexActivity.class));
        } else if (id == R.id.random_iv) {//随机练习
            Intent intent = new Intent(activity, NewExerciseActivity.class);
            intent.putExtra("exam_type", 5);
            startHostActivity(intent);
        } else if (id == R.id.mock_test_layout) {//模拟考试
            startHostActivity(new Intent(activity, PracticeTestIndexActivity.class));
        } else if (id == R.id.order_exercise_layout) {//顺序练习
            Intent intent = new Intent(activity, NewExerciseActivity.class);
            intent.putExtra("exam_type", 2);
            startHostActivity(intent);
        } else if (id == R.id.wrong_collection_iv) {//错题回顾
            Intent intent = new Intent(activity, ChapterSelectActivity.class);
            intent.putExtra("exam_type", 7);
            startHostActivity(intent);
        } else if (id == R.id.traffic_iv) {//交通安全标志
            startHostActivity(new Intent(activity, TrafficSignsActivity.class));
        } else if (id == R.id.test_history_iv) {//测试历史
            // Test history opens StatisticsActivity with statistics_type 1.
            Intent intent = new Intent(activity, StatisticsActivity.class);
            intent.putExtra("statistics_type", 1);
            startHostActivity(intent);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        rootView = layoutInflater.inflate(R.layout.fragment_main_km, container, false);
        // getArguments() must be non-null, so the fragment has to be created with an arguments
        // Bundle.
        int type = getArguments().getInt(SUBJECT_TYPE_KEY);
        if (type == SubjectType.FOUR.value) {
            subjectType = SubjectType.FOUR;
        } else {
            subjectType = SubjectType.ONE;
        }
        // Views must be found before listeners are set on them, and the presenter must exist
        // before initData, or loadSubjectData returns without loading.
        initViews();
        initListeners();
        presenter = new MainPresenterImpl(this);
        initData();
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each release is guarded by a null check on its object.
        if (presenter != null) {
            presenter.destroy();
        }
        if (nativeAdView != null) {
            nativeAdView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts a ResumeRunnable on a Handler for the current thread's Looper, to run 100 ms after
        // resuming.
        new Handler().postDelayed(new ResumeRunnable(this), 100);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only becoming visible schedules work, a SubjectVisibilityRunnable run 100 ms later;
        // becoming hidden adds nothing beyond the superclass.
        if (isVisibleToUser) {
            /*如果用户可见进行加载*/
            new Handler().postDelayed(new SubjectVisibilityRunnable(this), 100);
        }
    }

}

/*
 * Rebuilds a finished practice exam from the stored exam record for the current subject, module
 * and the start time passed in the intent, and shows it page by page in a view pager with a
 * sliding answer-sheet grid below. initData splits the record's comma-separated correct answers,
 * user answers and question ids into examMap, then keeps either every id or only the ERROR ids,
 * depending on the review mode extra. fillAnswerSheet turns those results into grid cells and
 * right/wrong totals, and refreshProgress re-marks the current page's cell as pages change.
 * onCreate must run initViews, initListeners and initData in that order, because data setup writes
 * into the found views and relies on the listeners already attached. A banner ad area is shown on
 * load and can be removed from the current and neighbouring pages.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.ad.AdHelper;
import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.module.license.adapter.AnswerSheetGridAdapter;
import com.dalnotra.kmof.module.license.adapter.ExerciseListAdapter;
import com.dalnotra.kmof.module.license.adapter.ExercisePagerAdapter;
import com.dalnotra.kmof.module.license.adapter.SimpleAnswerSheetAdapter;
import com.dalnotra.kmof.module.license.bean.AnswerSheetItem;
import com.dalnotra.kmof.type.AnswerStatus;
import com.dalnotra.kmof.type.ExerciseType;
import com.dalnotra.kmof.util.AppInitializer;
import com.dalnotra.kmof.widget.PracticeViewPager;
import com.dalnotra.kmof.widget.SlidingUpPanelLayout;
import com.dalnotra.kmof.widget.ToastUtil;
import com.qq.e.ads.banner.BannerView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PracticeTestReviewActivity extends BaseExerciseActivity {

    private RelativeLayout headerLayout;
    /**
     * Read from the review_mode_key extra in initData; 0 fills exerciseIds with every question id,
     * any other value with only the ERROR ids.
     */
    private int reviewMode = 0;//默认查看试卷，其他值查看错题

    PracticeViewPager viewPager = null;
    private ImageView  myAdIv ;
    SlidingUpPanelLayout slidingLayout;
    private RelativeLayout slidingContentLayout;  //滑动布局中的内容
    private LinearLayout answerSheetLayout;
    private GridView answerSheetGrid;  //答题卡的gv
    private View practicePageShadow;
    TextView progressTv;
    private TextView answerSheetClearTv;
    RelativeLayout answerSheetHeaderLayout; //答题卡的顶部布局
    private LinearLayout answerSheetOperateLayout; //答题卡的底部收起按钮布局
    private TextView rightCountTv; //对题数量
    private TextView wrongCountTv; //错题数量
    ImageView back2TopIv; //回到顶部的图标

    ExercisePagerAdapter pagerAdapter;
    private BaseAdapter answerSheetAdapter;
    private SimpleAnswerSheetAdapter simpleAnswerSheet;
    RelativeLayout adContainer;
    RelativeLayout baiduLayout; //广告布局
    private ImageView baiduCloseIv;

    BannerView bannerView;
    boolean loaded = false;
    android.animation.AnimatorSet showAnimatorSet;
    android.animation.AnimatorSet hideAnimatorSet;


    private List<AnswerSheetItem> answerItems;
    /**
     * Built once in fillAnswerSheet from exerciseIds and kept afterwards, so index i always names
     * the question on pager position i.
     */
    private String [] examIdArray = null;
    private int rightCount = 0;//回答正确有几道
    private int wrongCount = 0;//答错或未答有几道

    /**
     * Each value keeps the user's answer in its tag and the correct answer in its answer field,
     * plus the derived status.
     */
    private Map<String, AppExam> examMap;      //考题编号 -> 考生答案记录
    private List<String> exerciseIds;//当前展示的题目id
    private List<String> allExerciseIds;//所有的题目id
    private List<String> wrongIds;//错误的题目id
    private long startTime;
    /**
     * Created in initData before anything posts to it; messages 3, 9 and 10 are sent with delays
     * and handled by ReviewHandler.
     */
    Handler handler = null;

    /**
     * Shows the ad area with its close icon and the own-ad image hidden. The pager flag and banner
     * load only happen once pagerAdapter exists, which initData ensures by calling this right
     * after creating it.
     */
    private void showAdLayout() {
        baiduLayout.setVisibility(View.VISIBLE);
        baiduCloseIv.setVisibility(View.GONE);
        adContainer.setVisibility(View.VISIBLE);
        myAdIv.setVisibility(View.GONE);
        if (pagerAdapter != null) {
            pagerAdapter.setAdVisible(true);
            loadBannerAd();
        }

    }

    /**
     * Each call builds a fresh banner whose listener holds this activity; onDestroy destroys the
     * last one created.
     */
    private void loadBannerAd() {
        bannerView = AdHelper.createBannerView(this, new ReviewBannerListener(this));
        bannerView.setShowClose(true);
        bannerView.loadAD();
    }

    /**
     * Status codes per cell: RIGHT gives 1, ERROR gives -1, and NONE or a missing map entry gives
     * 0. Example: ids 101, 102, 103 with RIGHT, ERROR, NONE give statuses 1, -1, 0, rightCount 1
     * and wrongCount 2, so unanswered questions count as wrong. In wrong-only mode every cell is
     * -1 and rightCount stays 0.
     */
    private void fillAnswerSheet() {
        if (examIdArray == null) {
            // Sized from the pager's count and filled from exerciseIds, so both must have the same
            // length here.
            examIdArray = new String[pagerAdapter.getCount()];
            for (int i = 0; i < examIdArray.length; i++) {
                examIdArray[i] = exerciseIds.get(i);
            }
        }
        answerItems = new ArrayList<>();
        // Counters are reset on each call so refilling does not add to earlier totals.
        wrongCount = 0;
        rightCount = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            AnswerSheetItem answerSheetItem = new AnswerSheetItem();
            answerSheetItem.setExamId(examIdArray[i]);
            AppExam appExam = examMap.get(examIdArray[i]);
            if (appExam != null) {
                if (AnswerStatus.RIGHT == appExam.getAnswerStatus()) {//答对了
                    answerSheetItem.setStatus(1);
                    rightCount++;
                } else if (AnswerStatus.ERROR == appExam.getAnswerStatus()){
                    answerSheetItem.setStatus(-1);
                    wrongCount++;
                } else {
                    wrongCount++;
                    answerSheetItem.setStatus(0);
                }

            } else {
                wrongCount++;
                answerSheetItem.setStatus(0);
            }
            answerItems.add(answerSheetItem);
        }
        rightCountTv.setText("" + rightCount);
        wrongCountTv.setText("" + wrongCount );
        //填充完答案列表，设置给答题卡
        simpleAnswerSheet = new SimpleAnswerSheetAdapter(context, answerItems);
        //底部答题卡详情
        answerSheetAdapter = new AnswerSheetGridAdapter(context, answerItems);
        answerSheetGrid.setAdapter(answerSheetAdapter);

    }


    /**
     * Repaints the totals and marks the pager's current position in whichever adapter type the
     * grid holds, so the answer sheet follows page swipes. answerSheetAdapter must already be set
     * by fillAnswerSheet.
     */
    final void refreshProgress() {
        answerSheetClearTv.setVisibility(View.GONE);
        rightCountTv.setText("" + rightCount);
        wrongCountTv.setText("" + wrongCount);
        int position = viewPager.getCurrentItem();
        if (answerSheetAdapter instanceof AnswerSheetGridAdapter) {
            ((AnswerSheetGridAdapter) answerSheetAdapter).setSelectedPosition(position);
        } else if (answerSheetAdapter instanceof ExerciseListAdapter) {
            ((ExerciseListAdapter) answerSheetAdapter).setSelectedPosition(position);
        }
        answerSheetAdapter.notifyDataSetChanged();
        // Removing any pending message 9 before posting a new one means rapid page changes leave a
        // single message, delivered 100 ms after the last call.
        handler.removeMessages(9);
        handler.sendEmptyMessageDelayed(9, 100);
    }

    final void onPageReset() {
    }

    /**
     * Every view field used later by applyTheme and initData is assigned here, so applyTheme has
     * to stay the last step.
     */
    @Override
    protected void initViews() {

        headerLayout = findViewById(R.id.app_header_layout);
        //header布局中的控件查找
        headerImage = findViewById(R.id.header_left_iv);
        headerImage.setVisibility(View.VISIBLE);
        headerImage.setImageResource(R.drawable.ic_back_white);
        headerTitle = findViewById(R.id.header_title_tv);

        viewPager = findViewById(R.id.viewpager);
        practicePageShadow = findViewById(R.id.practice_page_shadow);
        adContainer = findViewById(R.id.baidu_ad_layout);
        baiduLayout = findViewById(R.id.baidu_layout);
        baiduCloseIv = findViewById(R.id.baiduClose);

        myAdIv = findViewById(R.id.my_ad_iv);
        slidingLayout = findViewById(R.id.sliding_layout);
        slidingContentLayout = findViewById(R.id.sliding_content_layout);
        answerSheetLayout = findViewById(R.id.answer_sheet_layout);
        answerSheetGrid = findViewById(R.id.answer_sheet_gv);
        // Only the plain grid is used; making it the panel's scrollable view lets drags inside the
        // grid scroll its cells instead of moving the panel.
        findViewById(R.id.answer_sheet_sticky_gv).setVisibility(View.GONE);
        answerSheetGrid.setVisibility(View.VISIBLE);
        slidingLayout.setScrollableView(answerSheetGrid);
        answerSheetClearTv = findViewById(R.id.answer_sheet_clear_tv);
        answerSheetHeaderLayout = findViewById(R.id.answer_sheet_header_layout);
        answerSheetOperateLayout = findViewById(R.id.answer_sheet_operate_layout);
        rightCountTv = findViewById(R.id.answer_sheet_right_tv);
        wrongCountTv = findViewById(R.id.answer_sheet_wrong_tv);
        back2TopIv = findViewById(R.id.back_2_top_iv);
        progressTv = findViewById(R.id.exercise_process_tv);

        applyTheme();
        initHeaderView();

    }

    /**
     * Clicks from the header, back-to-top icon, ad close icon, clear text, progress text and
     * operate bar all land in onClick below.
     */
    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        back2TopIv.setOnClickListener(this);
        baiduCloseIv.setOnClickListener(this);

        answerSheetClearTv.setOnClickListener(this);
        progressTv.setOnClickListener(this);
        answerSheetOperateLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ReviewPageChangeListener(this));

        //滑动菜单的监听
        slidingLayout.setPanelSlideListener(new ReviewPanelSlideListener(this));

        slidingLayout.setFadeOnClickListener(new ReviewFadeClickListener(this));

        answerSheetGrid.setOnItemClickListener(new ReviewAnswerSheetItemClickListener(this));
    }

    /**
     * Example: correct answers "A,B,C", user answers "A,none,D" and ids "101,102,103" give RIGHT,
     * NONE and ERROR, and wrongIds becomes [103]. The loop runs over the correct-answer count, so
     * the other two strings must have at least as many entries.
     */
    @Override
    protected void initData() {
        handler = new ReviewHandler(this);
        startTime = getIntent().getLongExtra("start_time_key", 0);
        reviewMode = getIntent().getIntExtra("review_mode_key", 0);
        ExamRecord examRecord = DataManager.getInstance().queryExamRecord(subject, module, new Date(startTime));
        examMap = new HashMap<>();
        exerciseIds = new ArrayList<>();
        allExerciseIds = new ArrayList<>();
        wrongIds = new ArrayList<>();
        if (examRecord != null) {
            String correctStr = examRecord.getCorrectAnswers();
            String userStr = examRecord.getUserAnswers();
            String examIds = examRecord.getExamIds();
            String[] corrects = correctStr.split(",");
            String[] answers = userStr.split(",");
            String[] exerciseIdArr = examIds.split(",");
            int len = corrects.length;
            for (int i = 0; i < len; i++) {

                AnswerStatus answerStatus;
                // The literal "none" marks an unanswered question and is checked before comparing,
                // so it never counts as RIGHT or ERROR.
                if (answers[i].equals("none")) {
                    answerStatus = AnswerStatus.NONE;
                } else if (TextUtils.equals(answers[i], corrects[i])){
                    answerStatus = AnswerStatus.RIGHT;
                } else {
                    answerStatus = AnswerStatus.ERROR;
                }

                AppExam answer = new AppExam();
                answer.setExamId(exerciseIdArr[i]);
                answer.setTag(answers[i]);
                answer.setAnswer(corrects[i]);
                answer.setAnswerStatus(answerStatus);
                examMap.put(exerciseIdArr[i], answer);
                allExerciseIds.add(exerciseIdArr[i]);
                if (answerStatus == AnswerStatus.ERROR) {
                    wrongIds.add(exerciseIdArr[i]);
                }
            }

        } else {
            // With no record, all lists stay empty, a toast is shown and message 10 is posted
            // after 500 ms; the pager below is still built, with zero pages.
            ToastUtil.getInstance(getApplicationContext()).show("获取考试信息失败");
            handler.sendEmptyMessageDelayed(10, 500);
        }

        if (reviewMode == 0) {
            exerciseIds.addAll(allExerciseIds);
            headerTitle.setText("查看试卷");
        } else {
            exerciseIds.addAll(wrongIds);
            headerTitle.setText("查看错题");
            if (exerciseIds.size() == 0) {
                ToastUtil.getInstance(context).show("还没有错题哦");
                handler.sendEmptyMessageDelayed(10, 500);
            }
        }

        pagerAdapter = new ExercisePagerAdapter(context, exerciseIds, ExerciseType.STRENGTHEN, subject, module, null);
        pagerAdapter.setExamMap(examMap);
        // Called before setAdapter so the adapter's ad flag is already on when the first pages are
        // created.
        showAdLayout();
        viewPager.setAdapter(pagerAdapter);

        subscribeEvent(new ReviewEventListener(this));
        viewPager.setCurrentItem(0);
        // Shows the one-based page against the total, e.g. "1/40" for the first of 40 questions.
        progressTv.setText((viewPager.getCurrentItem() + 1) + "/" + pagerAdapter.getCount());
        fillAnswerSheet();
        // Message 3 is posted again by applyTheme, which first removes this pending copy.
        handler.sendEmptyMessageDelayed(3, 500);

    }

    /**
     * Positions outside 0..count-1 are ignored rather than passed to the adapter.
     */
    public void setAnswerSheetSelection(int current) {
        if (current >= 0 && current < simpleAnswerSheet.getCount()) {
            simpleAnswerSheet.setSelectedPosition(current);
            simpleAnswerSheet.notifyDataSetChanged();
        }
    }

    @Override
    protected void initHeaderView() {
        super.initHeaderView();
    }

    /**
     * Runs once from initViews while pagerAdapter is still null, so the reload branch only applies
     * to later theme changes. Those rebuild all pages and replace the pending message 3 with a new
     * one 500 ms later.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        if (pagerAdapter != null) {
            pagerAdapter.reload();
            pagerAdapter.notifyDataSetChanged();
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 500);
        }
        // The back-to-top icon is hidden on every theme pass and shown again only by code outside
        // this class.
        back2TopIv.setVisibility(View.GONE);

        //header布局换肤
        findViewById(R.id.header_line_v).setBackgroundResource(getThemeResId("header_line"));
        AppInitializer.applySkin(findViewById(R.id.header_line_v));
        slidingLayout.setBackgroundResource(getThemeResId("exercise_bg"));
        slidingContentLayout.setBackgroundResource(getThemeResId("exercise_bg"));

        wrongCountTv.setTextColor(getResources().getColor(getThemeResId("right_wrong_num_text")));
        rightCountTv.setTextColor(getResources().getColor(getThemeResId("right_wrong_num_text")));
        answerSheetHeaderLayout.setBackgroundResource(getThemeResId("ic_answer_sheet_up_bg"));
        answerSheetOperateLayout.setBackgroundResource(getThemeResId("sheet_bg"));


        answerSheetGrid.setBackgroundResource(getThemeResId("sheet_bg"));
        back2TopIv.setImageResource(getThemeResId("ic_back_2_top"));
        baiduCloseIv.setImageResource(getThemeResId("ic_cancel"));
        AppInitializer.applySkin(adContainer);
        AppInitializer.applySkin(answerSheetClearTv);
        AppInitializer.applySkin(findViewById(R.id.answer_sheet_right_iv));
        AppInitializer.applySkin(findViewById(R.id.answer_sheet_wrong_iv));
        if (simpleAnswerSheet != null) {
            simpleAnswerSheet.notifyDataSetChanged();
        }
        //答题卡部分
        if (answerSheetAdapter != null) {
            answerSheetAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Selects six cells before the current one so it sits lower in the grid rather than at its top
     * edge. For example, position 10 selects cell 4, while position 3 selects cell 3 because it is
     * below the offset.
     */
    public void scrollAnswerSheetToCurrent() {
        int position = viewPager.getCurrentItem();
        if (answerSheetGrid != null) {
            if (position >= 6) {
                answerSheetGrid.setSelection(position - 6);
            } else {
                answerSheetGrid.setSelection(position);
            }
        }
    }

    /**
     * Pager pages carry the tag "tag" followed by their position, e.g. "tag4" for the fifth page.
     */
    public void findCurrentPageView() {
        String tag = "tag";
        tag += viewPager.getCurrentItem();
        viewPager.findViewWithTag(tag);
    }

    @Override
    public void onBackPressed() {
        // An expanded or anchored answer sheet is collapsed first, so it takes a second back press
        // to leave the screen.
        if (slidingLayout != null &&
                (slidingLayout.getPanelState() == PanelState.EXPANDED
                        || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
            slidingLayout.setPanelState(PanelState.COLLAPSED);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_2_top_iv:
                // Scrolls the current page's question list to its first row and hides the icon;
                // nothing happens if that page or its list is not found.
                View pageView = viewPager.findViewWithTag("tag" + viewPager.getCurrentItem());
                if (pageView != null) {
                    ListView listView = pageView.findViewById(R.id.exercise_lv);
                    if (listView != null) {
                        listView.setSelection(0);
                        back2TopIv.setVisibility(View.GONE);
                    }
                }
                break;
            case R.id.header_left_iv:
                finishWithAnim();
                break;

            case R.id.baiduClose: //广告关闭
                // Hides the ad layout here and also strips the ad headers already added to the
                // loaded pages.
                baiduLayout.setVisibility(View.GONE);
                hideAdOnPages();
                break;
            case R.id.answer_sheet_operate_layout:
            case R.id.exercise_process_tv:
                // Toggles the answer sheet: expanded or anchored collapses it, any other state
                // expands it fully.
                if (slidingLayout != null &&
                        (slidingLayout.getPanelState() == PanelState.EXPANDED
                                || slidingLayout.getPanelState() == PanelState.ANCHORED)) {
                    slidingLayout.setPanelState(PanelState.COLLAPSED);
                } else {
                    slidingLayout.setPanelState(PanelState.EXPANDED);

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_test_review);

        // This order is required: initData fills views found in initViews and relies on listeners
        // already being attached.
        initViews();
        initListeners();
        initData();


    }

    /**
     * Drops list contents and view and adapter references, and destroys the banner if one was
     * loaded.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        if (answerItems != null) {
            answerItems.clear();
        }
        if (exerciseIds != null) {
            exerciseIds.clear();
        }
        if (allExerciseIds != null) {
            allExerciseIds.clear();
        }
        if (examMap != null) {
            examMap.clear();
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }


        if (pagerAdapter != null) {
            pagerAdapter = null;
        }

        //移除答题卡数据
        if (answerItems != null) {
            answerItems.clear();
        }

        if (answerSheetAdapter != null) {
            answerSheetAdapter = null;
        }
        if (answerSheetGrid != null) {
            answerSheetGrid = null;
        }

        if (examIdArray != null) {
            examIdArray = null;
        }

        if (bannerView != null) {
            bannerView.destroy();
        }

    }

    //移除当前页及相邻页的广告，并关闭适配器的广告显示
    public void hideAdOnPages(){
        // Only the current page and its direct neighbours are searched by their "tag" plus
        // position names, and an ad header is removed wherever one is found.
        int currentPosition = viewPager.getCurrentItem();
        View pageView = viewPager.findViewWithTag("tag" + currentPosition);
        if (pageView != null) {
            ListView listView = pageView
                    .findViewById(R.id.exercise_lv);
            if (listView != null) {
                View adView = listView.findViewWithTag("adView");
                if (adView != null) {
                    listView.removeHeaderView(adView);
                }
            }
        }
        // At position 0 there is no previous page, so this lookup is skipped.
        if(  currentPosition > 0){
            pageView = viewPager.findViewWithTag("tag" + (currentPosition-1));
            if (pageView != null) {
                ListView listView = pageView
                        .findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }
        // Skipped on the last page; for 5 pages at position 4 only "tag4" and "tag3" are checked.
        if(  currentPosition + 1 < pagerAdapter.getCount()){
            pageView = viewPager.findViewWithTag("tag" + (currentPosition+1));
            if (pageView != null) {
                ListView listView = pageView
                        .findViewById(R.id.exercise_lv);
                if (listView != null) {
                    View adView = listView.findViewWithTag("adView");
                    if (adView != null) {
                        listView.removeHeaderView(adView);
                    }
                }
            }
        }
        // Turning the flag off means pages created later are built without the ad.
        pagerAdapter.setAdVisible(false);
    }
}

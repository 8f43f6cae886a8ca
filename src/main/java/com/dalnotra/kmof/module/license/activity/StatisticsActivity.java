/*
 * Lists past exam results for the configured car type and subject, narrowed by the statistics_type
 * extra, and shows their average score. initData builds the adapter over one records list, then
 * loadRecords refills that list from DataManager and refreshAverage switches between the empty
 * view and the report view. The right header button asks for confirmation in a DustbinDialog
 * before clearing.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.ExamResult;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.util.AppInitializer;
import com.dalnotra.kmof.util.StringUtils;
import com.dalnotra.kmof.widget.DustbinDialog;
import com.dalnotra.kmof.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class StatisticsActivity extends BaseExerciseActivity {

    private LinearLayout noneLayout;
    private LinearLayout examReportLayout;
    StatisticsAdapter logAdapter;
    ListView logList;
    /**
     * The list given to the adapter in initData. loadRecords refills it in place, and onDestroy
     * sets it to null.
     */
    private List<ExamResult> records;
    private TextView clearButton;
    DustbinDialog clearDialog;
    private TextView averageScoreText;
    private int unusedCount1 = 0;
    private int unusedCount2 = 0;
    private int unusedCount3 = 0;
    private int unusedCount4 = 0;
    /**
     * Read from the statistics_type extra in initData, 0 if the extra is absent, and passed to
     * DataManager as the module filter.
     */
    private int statisticsType = 0;
    static int[] dotIcons = new int[] {
            R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3, R.drawable.ic_dot4, R.drawable.ic_dot5,
            R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3, R.drawable.ic_dot4, R.drawable.ic_dot5,
            R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3, R.drawable.ic_dot4, R.drawable.ic_dot5,
            R.drawable.ic_dot1, R.drawable.ic_dot2, R.drawable.ic_dot3, R.drawable.ic_dot4, R.drawable.ic_dot5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        clearButton = findViewById(R.id.tv_right_1);
        // The right header slot is made visible and used as the clear button.
        clearButton.setVisibility(View.VISIBLE);
        clearButton.setText("清除");
        headerTitle.setText("考试记录");
        logList = findViewById(R.id.listview_log_list);
        examReportLayout = findViewById(R.id.reportExamLayout);
        noneLayout = findViewById(R.id.reportExerciseLayout_none);
        averageScoreText = findViewById(R.id.tv_average_score);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        logList.setOnItemClickListener(new LogItemClickListener(this));
    }

    @Override
    protected void initData() {
        records = new ArrayList<ExamResult>();
        logAdapter = new StatisticsAdapter(this, this);
        // The adapter gets this list while it is still empty. Later loads change its contents, not
        // the reference.
        logAdapter.setData(records);
        logList.setAdapter(logAdapter);
        noneLayout.setVisibility(View.GONE);
        statisticsType = getIntent().getIntExtra("statistics_type", 0);
        // loadRecords must run before refreshAverage, which reads both the list view's count and
        // records.
        loadRecords();
        refreshAverage();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                onBackPressed();
                break;
            case R.id.tv_right_1:
                confirmClearRecords();
                break;
        }
    }

    final void loadRecords() {
        // Results are filtered by the current car type and subject, and by this screen's module.
        List<ExamResult> db_records = DataManager.getInstance().getExamResults(AppConfig.carType,
                AppConfig.subjectType, statisticsType);
        // Cleared and refilled rather than reassigned, so the list handed to the adapter holds the
        // new rows when notifyDataSetChanged runs.
        records.clear();
        records.addAll(db_records);
        logAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the empty layout or the report layout from the list view's item count, then shows the
     * integer mean of all scores, truncated. For example, scores 90, 85 and 72 sum to 247 and show
     * 82. With no records the average shown is 0.
     */
    final void refreshAverage() {
        int averageScore = 0;
        if (logList.getCount() == 0) {
            noneLayout.setVisibility(View.VISIBLE);
            examReportLayout.setVisibility(View.GONE);
        } else {
            noneLayout.setVisibility(View.GONE);
            examReportLayout.setVisibility(View.VISIBLE);
        }
        if (records != null && records.size() > 0) {
            int sum = 0;
            int size = records.size();
            for (int i = 0; i < size; i++) {
                sum = sum + records.get(i).getScore();
            }
            averageScore = sum / size;
        }
        averageScoreText.setText(StringUtils.toText(averageScore));
    }

    /**
     * With no records it only shows a toast and returns. Otherwise it opens a dialog whose
     * listeners and button labels are given in the same order, cancel first and empty second, with
     * all text fetched by key from AppInitializer.
     */
    private void confirmClearRecords() {
        if (records == null || records.size() == 0) {
            ToastUtil.getInstance(context).show(AppInitializer.getString("Exam_Count_Dustbin_Null"));
            return;
        }
        String message = AppInitializer.getString("Exam_Count_Dustbin");
        clearDialog = new DustbinDialog(context, new View.OnClickListener[] {
                new CancelDustbinListener(this),
                new EmptyDustbinListener(this) }, new String[] {
                AppInitializer.getString("Cancel"), AppInitializer.getString("Empty") },
                this.getString(R.string.warm_prompt), message);
        clearDialog.show();
    }

    @Override
    public void onDestroy() {
        logAdapter = null;
        records = null;
        // Dismisses the dialog if one was created, so its window does not outlive the activity.
        if (clearDialog != null) {
            clearDialog.dismiss();
            clearDialog = null;
        }
        super.onDestroy();
    }
}

package com.dalnotra.kmof.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.data.DataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of the current subject and car type: with their question counts for chapter
 * practice (exam_type 3), or with their wrong answers for the wrong-answer review (exam_type 7,
 * chapters without any left out). A chapter opens practice of it in the same module.
 */
public class ChapterSelectActivity extends BaseExerciseActivity implements AdapterView.OnItemClickListener {

    private ListView chapterList;
    private List<Exercise> chapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_select);
        initViews();
        initListeners();
        initData();
    }

    /** Back from practice the counts may have changed, so the list is built again. */
    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        chapterList = findViewById(R.id.lv_chapter);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        chapterList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        headerTitle.setText(buildTitle(module));
        if (module == 7) {
            chapters = DataManager.getInstance().getWrongChapters(carType, subjectType);
        } else {
            chapters = DataManager.getInstance().getChapters(carType, subjectType);
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Exercise chapter : chapters) {
            Map<String, Object> row = new HashMap<>();
            row.put("title", chapter.getTitle());
            row.put("count", chapter.getCount());
            rows.add(row);
        }
        chapterList.setAdapter(new SimpleAdapter(context, rows, R.layout.item_special_exam,
                new String[] {"title", "count"}, new int[] {R.id.tv_title, R.id.tv_count}));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Exercise chapter = chapters.get(position);
        Intent intent = new Intent(context, NewExerciseActivity.class);
        intent.putExtra("exam_type", module);
        intent.putExtra("key_title", chapter.getTitle());
        intent.putExtra("key_chapter_id", chapter.getId());
        startActivityWithAnim(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left_1) {
            finishWithAnim();
        }
    }
}

/*
 * Shows the traffic-sign list read from a text asset. initData turns each line of the asset into a
 * list of fields split at '|' and hands these rows to TrafficSignAdapter on a vertical
 * RecyclerView with a spacing decoration. The back icon and the back key both close the screen
 * through finishWithAnim.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.module.license.adapter.TrafficSignAdapter;
import com.dalnotra.kmof.widget.SpaceItemDecoration;
import com.dalnotra.mylibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrafficSignsActivity extends BaseActivity {

    private RecyclerView signsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_signs);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        signsList = findViewById(R.id.rv_traffic_signs);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setHeaderTitle("交通标志");
        List<List<String>> signs = new ArrayList<>();
        // Reads the whole asset as one string, in which each line is one sign row.
        String res = FileUtil.readAssetText(context, "signs/txt/signs_jtbz.txt");
        // Splitting at newlines drops trailing empty lines, but a blank line in the middle becomes
        // a row with a single empty field.
        List<String> items = Arrays.asList(res.split("\n"));
        for (String item : items) {
            // The pipe is escaped because split takes a regex, where a bare | would match the
            // empty string and split between every character; "a|b|c" becomes [a, b, c]. Each row
            // is a fixed-size list from Arrays.asList.
            signs.add(Arrays.asList(item.split("\\|")));
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);    // 创建一个线性布局管理器
        signsList.setLayoutManager(layoutManager);
        TrafficSignAdapter signAdapter = new TrafficSignAdapter(context, signs);
        signsList.setAdapter(signAdapter);
        signsList.addItemDecoration(new SpaceItemDecoration(context, 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_1:
                // Goes through onBackPressed so the icon and the back key close the screen the
                // same way.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finishWithAnim();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

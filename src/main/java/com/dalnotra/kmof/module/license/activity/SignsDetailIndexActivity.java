/*
 * Lists every row of a sign asset file in a two-column grid. initSubjectConfig takes the tag and
 * header title from the intent extras. initData reads signs/txt/<tag>.txt, splits each line on "|"
 * into fields and gives the rows to SignsIndexAdapter. onCreate hides the ad layout, sets up the
 * views, listeners and data, and then runs SignsIndexDelayedTask once after 100 ms. onDestroy
 * releases the ads through AdHelper.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.ad.AdHelper;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.module.license.adapter.SignsIndexAdapter;
import com.dalnotra.mylibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsDetailIndexActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private String tag, title;

    private RelativeLayout adContainer;
    private RelativeLayout baiduLayout; //广告布局
    private ImageView baiduCloseIv;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_detail_index);
        initViews();
        hideBaiduAd();
        initListeners();
        initData();

        // The Handler is created on the main thread, so the task also runs there, 100 ms after the
        // screen has been set up.
        new Handler().postDelayed(new SignsIndexDelayedTask(this), 100);

    }

    private void hideBaiduAd() {
        baiduLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.rv_signs);

        adContainer = findViewById(R.id.baidu_ad_layout);
        baiduCloseIv = findViewById(R.id.baiduClose);
        baiduLayout = findViewById(R.id.baidu_layout);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        baiduCloseIv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        setHeaderTitle(title);
        //从assets读取标志列表
        String content = FileUtil.readAsset(context, "signs/txt/" + tag + ".txt");
        List<List<String>> dataList = new ArrayList<>();
        List<String> strings = Arrays.asList(content.split("\n"));
        for (String s : strings) {
            // The pipe is escaped because split treats its argument as a regular expression.
            dataList.add(Arrays.asList(s.split("\\|")));
        }
        // Span count 2 lays the rows out two per grid row.
        GridLayoutManager mng = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mng);
        SignsIndexAdapter adapter = new SignsIndexAdapter(context, dataList, tag);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initSubjectConfig() {
        super.initSubjectConfig();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            tag = bundle.getString("tag");
            title = bundle.getString("title");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_left_1:
                finishWithAnim();
                break;

            case R.id.baiduClose: //广告关闭
                baiduLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdHelper.releaseAds();
    }
}

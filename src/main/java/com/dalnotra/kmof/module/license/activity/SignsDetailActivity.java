/*
 * Shows one entry from a sign list kept as an asset text file, where each line is one row split on
 * "|" into fields. The tag and starting index come from intent extras in initSubjectConfig, and
 * initData reads signs/txt/<tag>.txt. For the "signs_jjss" tag, only the chosen row is shown: its
 * field 3 is loaded as HTML into a WebView and its field 1 becomes the title. For other tags,
 * every row becomes a page in a ViewPager with an indicator, opened at the chosen index. The ad
 * layout is hidden as soon as the views are found.
 */
package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.module.license.adapter.SignsDetailAdapter;
import com.dalnotra.kmof.util.DisplayUtil;
import com.dalnotra.kmof.widget.YbIndicator;
import com.dalnotra.mylibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignsDetailActivity extends BaseActivity {

    private LinearLayout pagerContainer;
    ViewPager viewPager;
    private YbIndicator indicator;
    private WebView webView;
    private String tag;
    private int itemIndex;

    /**
     * One list of fields per line of the asset file, in file order, so a row's index matches the
     * item index from the intent.
     */
    List<List<String>> rows = new ArrayList<>();

    private RelativeLayout adContainer;
    private RelativeLayout baiduLayout; //广告布局
    private ImageView baiduCloseIv;
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signs_detail);
        initViews();
        hideBaiduAd();
        initListeners();
        initData();
    }

    private void hideBaiduAd() {
        baiduLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        headerImage = findViewById(R.id.iv_left_1);
        headerTitle = findViewById(R.id.tv_title);
        viewPager = findViewById(R.id.vp_signs_detail);
        pagerContainer = findViewById(R.id.ly_vp_container);
        indicator = findViewById(R.id.indicator);
        webView = findViewById(R.id.web_view);

        adContainer = findViewById(R.id.baidu_ad_layout);
        baiduCloseIv = findViewById(R.id.baiduClose);
        baiduLayout = findViewById(R.id.baidu_layout);
    }

    @Override
    protected void initListeners() {
        headerImage.setOnClickListener(this);
        baiduCloseIv.setOnClickListener(this);
        pagerContainer.setOnTouchListener(new SignsDetailTouchListener(this));
        viewPager.addOnPageChangeListener(new SignsDetailPageChangeListener(this));
    }

    @Override
    protected void initData() {
        // Depends on tag being set from the extras in initSubjectConfig.
        String content = FileUtil.readAsset(context, "signs/txt/" + tag + ".txt");
        // Java's split drops trailing empty strings, so a final newline in the file adds no empty
        // row.
        List<String> strings = Arrays.asList(content.split("\n"));
        for (String s : strings) {
            // The pipe is escaped because split takes a regular expression, in which a bare |
            // means alternation.
            rows.add(Arrays.asList(s.split("\\|")));
        }
        if ("signs_jjss".equals(tag)) {
            // Rows of this tag need at least four fields, since indexes 1 and 3 are read.
            setHeaderTitle(rows.get(itemIndex).get(1));
            viewPager.setVisibility(View.GONE);
            indicator.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            // The base URL points into the asset folder, so relative image paths in the HTML
            // resolve against it.
            webView.loadDataWithBaseURL("file:///android_asset/signs/signs_jjss/", rows.get(itemIndex).get(3), "text/html; charset=UTF-8", null, null);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            SignsDetailAdapter adapter = new SignsDetailAdapter(context, rows, tag);
            viewPager.setAdapter(adapter);
            // An offscreen limit equal to the row count keeps every page alive instead of
            // recreating pages while swiping.
            viewPager.setOffscreenPageLimit(rows.size());
            viewPager.setPageMargin((int) DisplayUtil.applyDimension(context, TypedValue.COMPLEX_UNIT_DIP, 20.0F));
            indicator.setViewPager(viewPager, rows.size(), AppConfig.INDICATOR_COLOR);
            viewPager.setCurrentItem(itemIndex);
            // The title is the one-based position over the total, e.g. item 2 of 30 shows "3/30".
            setHeaderTitle((itemIndex + 1) + "/" + rows.size());
        }
    }

    @Override
    protected void initSubjectConfig() {
        super.initSubjectConfig();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // When the "item" extra is missing, it defaults to 0, so the first row is opened.
            tag = bundle.getString("tag");
            itemIndex = bundle.getInt("item", 0);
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
    }
}

/*
 * Hosts the main screen: a two-page ViewPager holding one MainKmFragment per subject, two tab
 * buttons that switch pages, and a left drawer opened from a header button. onCreate runs
 * initViews, initListeners and initData in that order. The listeners attach to views found in
 * initViews, and initData fills the pager those views hold. The header title is built from the
 * global AppConfig subject and car type and is rebuilt on each resume, so a selection changed
 * elsewhere shows when the user returns. Leaving the app by back takes two presses.
 */
package com.dalnotra.kmof;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.bean.ExamResult;
import com.dalnotra.kmof.fragment.MainKmFragment;
import com.dalnotra.kmof.mvp.view.MainView;
import com.dalnotra.kmof.type.SubjectType;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainView {

    private TextView drawerButton;

    private DrawerLayout drawerLayout;
    private ViewPager viewPager;
    private MainPagerAdapter adapter;
    private List<Fragment> fragments;

    RadioButton tabKm1;
    RadioButton tabKm4;

    boolean exitPressed = false;

    @Override
    public void onTimeTick(long currentTimestamp) {

    }

    /**
     * Writes the subject name and car type name separated by two spaces; headerTitle must already
     * have been found by initViews, which is why initData calls this only after initViews.
     */
    final void updateTitle() {
        headerTitle.setText(getSubjectName(AppConfig.subjectType) + "  " + getCarTypeName(AppConfig.carType));
    }

    @Override
    protected void initViews() {
        headerTitle = findViewById(R.id.header_title_tv);

        drawerButton = findViewById(R.id.drawer_btn);
        drawerLayout = findViewById(R.id.drawer_layout);
        // A transparent scrim leaves the content behind the open drawer undimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);

        viewPager = findViewById(R.id.vp_main);
        tabKm1 = findViewById(R.id.main_tab_km1);
        tabKm4 = findViewById(R.id.main_tab_km4);
    }

    @Override
    protected void initListeners() {
        drawerButton.setOnClickListener(this);
        drawerLayout.addDrawerListener(new MainDrawerListener(this));

        tabKm1.setOnClickListener(this);
        tabKm4.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    @Override
    protected void initData() {

        updateTitle();

        // Page order is fixed: index 0 is subject ONE and index 1 is subject FOUR, which the tab
        // handlers in onClick and the initial selection below both rely on.
        fragments = new ArrayList<>();
        MainKmFragment km1Fragment = new MainKmFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(MainKmFragment.SUBJECT_TYPE_KEY, SubjectType.ONE.value);
        km1Fragment.setArguments(bundle);

        fragments.add(km1Fragment);

        MainKmFragment km4Fragment = new MainKmFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt(MainKmFragment.SUBJECT_TYPE_KEY, SubjectType.FOUR.value);
        km4Fragment.setArguments(bundle2);

        fragments.add(km4Fragment);

        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        adapter = new MainPagerAdapter(this, getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        // Opens on the page matching the stored subject; any subject other than FOUR lands on page
        // 0.
        if (AppConfig.subjectType == SubjectType.FOUR) {
            viewPager.setCurrentItem(1);
        } else {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Does nothing if initViews has not yet found the drawer.
     */
    public void closeDrawer() {
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
    }

    @Override
    public void onBackPressed() {
        // The first press only sets exitPressed and shows a toast; a second press while the flag
        // is still true finishes the activity. ExitRunnable is posted to run 2000 ms after the
        // first press.
        if (exitPressed) {
            finish();
        } else {
            exitPressed = true;
            Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new ExitRunnable(this), 2000);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.main_tab_km1:
                if (viewPager != null) {
                    viewPager.setCurrentItem(0, true);
                }
                break;
            case R.id.main_tab_km4:
                if (viewPager != null) {
                    viewPager.setCurrentItem(1, true);
                }
                break;

            case R.id.drawer_btn:
                // Opening goes through the same LEFT gravity that closeDrawer uses.
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
        }
    }

    @Override
    public void showItems(List<ExamResult> exams) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateTitle();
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

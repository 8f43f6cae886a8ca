/*
 * When the home pager settles on a page, it checks that page's tab and unchecks the other, makes
 * the page's subject current in AppConfig, stores it in preferences under "subject_type" and
 * refreshes MainActivity's title.
 */
package com.dalnotra.kmof;

import android.support.v4.view.ViewPager;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.util.PrefsUtil;

/**
 * A page change checks its tab and makes its subject the current one, saved for the next start.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    private final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabKm1.setChecked(position == 0);
        activity.tabKm4.setChecked(position == 1);
        // Position 1 gives subject four and every other position gives subject one, so only pages
        // 0 and 1 are told apart.
        AppConfig.subjectType = position == 1 ? SubjectType.FOUR : SubjectType.ONE;
        PrefsUtil.putInt(activity, "subject_type", AppConfig.subjectType.value);
        activity.updateTitle();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

package com.symezo.subjectonefour.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.kmof.type.ThemeType;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.symezo.subjectonefour.ui.base.BaseActivity;

/**
 * Settings: the theme (day, eye-care, night). A choice becomes the current theme, is kept as
 * "theme_type" (read at the next start) and is posted as THEME_CHANGED for the themed screens.
 */
public class SettingsActivity extends BaseActivity {

    private ListView themeList;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pick_list);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.theme);
        themeList = findViewById(R.id.lv_items);
    }

    @Override
    protected void initListeners() {
        themeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConfig.themeType = ThemeType.values()[position];
                PrefsUtil.putInt(context, "theme_type", AppConfig.themeType.value);
                RxBus.getDefault().post(BusEvent.create(BusEvent.THEME_CHANGED, AppConfig.themeType));
            }
        });
    }

    /**
     * The rows follow the order of ThemeType, and the current one is checked.
     */
    @Override
    protected void initData() {
        themeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.theme_names)));
        themeList.setItemChecked(AppConfig.themeType.ordinal(), true);
    }
}

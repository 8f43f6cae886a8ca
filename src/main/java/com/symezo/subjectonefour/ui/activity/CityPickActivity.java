/*
 * Fills a single-choice list from the cities string array, checks the saved city, and on a tap
 * stores and posts the chosen name before closing. The cities field is filled in initData, after
 * initListeners attaches the listener, so the listener reads it only when a row is tapped.
 */
package com.symezo.subjectonefour.ui.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalnotra.kmof.R;
import com.dalnotra.kmof.event.BusEvent;
import com.dalnotra.kmof.event.RxBus;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.symezo.subjectonefour.ui.base.BaseActivity;

import java.util.Arrays;

/**
 * City picker. A choice is kept as "city_name", announced with event 1003 carrying the city, and
 * closes the screen.
 */
public class CityPickActivity extends BaseActivity {

    private ListView cityList;
    private String[] cities;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pick_list);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_city);
        cityList = findViewById(R.id.lv_items);
    }

    @Override
    protected void initListeners() {
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes cities directly because the adapter was built over that same
                // array.
                PrefsUtil.putString(context, "city_name", cities[position]);
                RxBus.getDefault().post(BusEvent.create(1003, cities[position]));
                finishWithAnim();
            }
        });
    }

    @Override
    protected void initData() {
        cities = getResources().getStringArray(R.array.cities);
        cityList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, cities));
        // A saved name that is not in the array, or the empty string when none is saved, gives -1
        // and leaves every row unchecked.
        int index = Arrays.asList(cities).indexOf(PrefsUtil.getString(context, "city_name"));
        if (index >= 0) {
            cityList.setItemChecked(index, true);
        }
    }
}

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
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.mylibrary.util.PrefsUtil;
import com.symezo.subjectonefour.ui.base.BaseActivity;

/**
 * Chooser of the car type whose questions are asked. A choice is kept as "car_type" (read at the
 * next start), announced with event 1005, and closes the screen.
 */
public class QuestionBankTypeActivity extends BaseActivity {

    private ListView carTypeList;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_pick_list);
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.choose_car_type);
        carTypeList = findViewById(R.id.lv_items);
    }

    @Override
    protected void initListeners() {
        carTypeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppConfig.carType = CarType.values()[position];
                PrefsUtil.putInt(context, "car_type", AppConfig.carType.value);
                RxBus.getDefault().post(BusEvent.create(1005, null));
                finishWithAnim();
            }
        });
    }

    /**
     * The rows follow the order of CarType, and the current one is checked.
     */
    @Override
    protected void initData() {
        carTypeList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice,
                getResources().getStringArray(R.array.car_types)));
        carTypeList.setItemChecked(AppConfig.carType.ordinal(), true);
    }
}

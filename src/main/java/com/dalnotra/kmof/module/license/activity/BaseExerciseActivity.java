package com.dalnotra.kmof.module.license.activity;

import android.os.Bundle;

import com.dalnotra.kmof.base.BaseActivity;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.util.AppInitializer;

import java.util.Locale;

/**
 * Base of the question screens. Car type and subject come from the "car" and "subject" extras,
 * else from AppConfig; module is the "exam_type" extra. Themed resources are looked up by name for
 * the current theme.
 */
public abstract class BaseExerciseActivity extends BaseActivity {

    protected CarType carType;
    protected SubjectType subjectType;
    protected SubjectType subject;
    protected int module;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        carType = (CarType) getIntent().getSerializableExtra("car");
        if (carType == null) {
            carType = AppConfig.carType;
        }
        subjectType = (SubjectType) getIntent().getSerializableExtra("subject");
        if (subjectType == null) {
            subjectType = AppConfig.subjectType;
        }
        subject = subjectType;
        module = getIntent().getIntExtra("exam_type", 0);
    }

    /**
     * name + "_" + the current theme (day, eye or night), as a drawable or else as a colour. For
     * example "exercise_bg" in the night theme is exercise_bg_night.
     */
    public int getThemeResId(String name) {
        String fullName = name + "_" + AppConfig.themeType.name().toLowerCase(Locale.ROOT);
        int id = getResources().getIdentifier(fullName, "drawable", getPackageName());
        if (id == 0) {
            id = getResources().getIdentifier(fullName, "color", getPackageName());
        }
        return id;
    }

    public int getResId(String name) {
        return getThemeResId(name);
    }

    /**
     * Gives the window the current theme's background.
     */
    protected void applyTheme() {
        getWindow().getDecorView().setBackgroundResource(getThemeResId("exercise_bg"));
    }

    protected void initHeaderView() {
        AppInitializer.applySkin(headerImage);
        AppInitializer.applySkin(headerTitle);
    }
}

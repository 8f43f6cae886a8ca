/*
 * Reads each count from the DataManager singleton for the current AppConfig.carType and passes it
 * to the MainView. Once destroy has cleared the view, both load calls do nothing.
 */
package com.dalnotra.kmof.mvp.presenter;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.mvp.view.MainView;
import com.dalnotra.kmof.type.SubjectType;

/**
 * Reads a subject's done count (stored practice answers) and its mock exam results for the
 * current car type.
 */
public class MainPresenterImpl implements MainPresenter {

    private MainView view;

    public MainPresenterImpl(MainView view) {
        this.view = view;
    }

    @Override
    public void loadDoneCount(SubjectType subjectType) {
        if (view != null) {
            // The car type is read on each call, so a change to AppConfig.carType takes effect on
            // the next load.
            view.showDoneCount(DataManager.getInstance().getDoneCount(AppConfig.carType, subjectType));
        }
    }

    @Override
    public void loadScores(SubjectType subjectType) {
        if (view != null) {
            // The third argument, 1, goes to getExamResults unchanged, and the whole returned list
            // is handed to the view.
            view.showAverageScore(DataManager.getInstance().getExamResults(AppConfig.carType, subjectType, 1));
        }
    }

    @Override
    public void destroy() {
        view = null;
    }
}

package com.dalnotra.kmof.mvp.view;

import com.dalnotra.kmof.bean.ExamResult;

import java.util.List;

/**
 * What the home screen and its subject pages show. Each implementer overrides what it shows.
 */
public interface MainView {

    default void onTimeTick(long currentTimestamp) {
    }

    default void showItems(List<ExamResult> exams) {
    }

    default void showDoneCount(long count) {
    }

    default void showAverageScore(List<ExamResult> resultList) {
    }
}

package com.dalnotra.kmof.fragment;

import com.dalnotra.kmof.event.BusEvent;

import rx.functions.Action1;

/**
 * After a practice answer is stored (event 10010) the page's counts and scores are read again.
 */
class ExamLoadCallback implements Action1<BusEvent> {

    private final MainKmFragment fragment;

    ExamLoadCallback(MainKmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(BusEvent event) {
        if (event.getCode() == 10010 && fragment.presenter != null) {
            fragment.presenter.loadDoneCount(fragment.subjectType);
            fragment.presenter.loadScores(fragment.subjectType);
        }
    }
}

package com.dalnotra.kmof.mvp.presenter;

import com.dalnotra.kmof.type.SubjectType;

/**
 * Loads a subject page's counts and scores into its view.
 */
public interface MainPresenter {

    void loadDoneCount(SubjectType subjectType);

    void loadScores(SubjectType subjectType);

    void destroy();
}

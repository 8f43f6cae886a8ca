package com.dalnotra.kmof.fragment;

/**
 * On coming back to the home screen the page's counts and scores are read again, and the visible
 * page asks for its ad once its slot has a width.
 */
class ResumeRunnable implements Runnable {

    private final MainKmFragment fragment;

    ResumeRunnable(MainKmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!fragment.isAdded() || fragment.presenter == null) {
            return;
        }
        fragment.presenter.loadDoneCount(fragment.subjectType);
        fragment.presenter.loadScores(fragment.subjectType);
        if (fragment.getUserVisibleHint() && fragment.adContainer.getWidth() > 0) {
            fragment.loadNativeAd();
        }
    }
}

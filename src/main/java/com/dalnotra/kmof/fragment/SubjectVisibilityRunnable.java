package com.dalnotra.kmof.fragment;

/**
 * When the page becomes the visible one it does what a resume does. It may run before the page's
 * views exist, and then does nothing.
 */
class SubjectVisibilityRunnable extends ResumeRunnable {

    SubjectVisibilityRunnable(MainKmFragment fragment) {
        super(fragment);
    }
}

package com.dalnotra.kmof.bean;

import java.io.Serializable;

/**
 * The score of one handed-in mock exam. startTime is the key of its exam record.
 */
public class ExamResult implements Serializable {

    private final int score;
    private final long startTime;

    public ExamResult(int score, long startTime) {
        this.score = score;
        this.startTime = startTime;
    }

    public int getScore() {
        return score;
    }

    public long getStartTime() {
        return startTime;
    }
}

package com.dalnotra.kmof.greendao;

/**
 * A handed-in mock exam (table app_exam_record): three comma lists, parallel by index, of the
 * question base ids, their correct answers and the user's answers ("none" for unanswered).
 */
public class ExamRecord {

    private final String examIds;
    private final String correctAnswers;
    private final String userAnswers;

    public ExamRecord(String examIds, String correctAnswers, String userAnswers) {
        this.examIds = examIds;
        this.correctAnswers = correctAnswers;
        this.userAnswers = userAnswers;
    }

    public String getExamIds() {
        return examIds;
    }

    public String getCorrectAnswers() {
        return correctAnswers;
    }

    public String getUserAnswers() {
        return userAnswers;
    }
}

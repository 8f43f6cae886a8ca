package com.dalnotra.kmof.module.license.bean;

/**
 * One number on the answer sheet. Status 1 right, -1 wrong, 0 unanswered.
 */
public class AnswerSheetItem {

    private String examId;
    private int status;

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}

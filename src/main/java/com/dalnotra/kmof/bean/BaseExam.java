package com.dalnotra.kmof.bean;

import com.dalnotra.kmof.type.AnswerStatus;

import java.io.Serializable;

/**
 * The stored columns of one question, and its answer state.
 */
public abstract class BaseExam implements Serializable {

    protected String key;
    protected String question;
    protected String mediaPath;
    protected String analysis;
    /**
     * 1 true/false, 2 single choice, 3 multiple choice.
     */
    protected Integer type;
    protected Integer order;
    protected String driveType;
    protected String description;
    protected String baseId;
    protected String tikuId;
    protected int mainId;
    protected AnswerStatus status;
    /**
     * 正确 or 错误 for true/false, otherwise the letters in A–F order.
     */
    protected String answer;

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setMediaPath(String mediaPath) {
        this.mediaPath = mediaPath;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getQuestion() {
        return question;
    }

    public Integer getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getBaseId() {
        return baseId;
    }

    /**
     * An exam record names its questions by their base ids.
     */
    public void setExamId(String examId) {
        this.baseId = examId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public AnswerStatus getAnswerStatus() {
        return status;
    }

    public void setAnswerStatus(AnswerStatus status) {
        this.status = status;
    }
}

/*
 * Immutable value object for one question: the constructor sets all eleven final fields once, and
 * every accessor only returns a stored value. Nothing here is computed or checked, so any null or
 * out-of-range value the caller passes is kept as given. getKey and getBaseId return the same
 * baseId, so lookups by key and by base id always agree.
 */
package com.dalnotra.kmof.greendao;

/**
 * One question (table app_exam_base) as it stands in a bank: order is the id of its
 * app_exam_main row and driveType that row's car type.
 */
public class ExamEntity {

    private final String baseId;
    private final String question;
    private final String answer;
    /**
     * type and order are boxed Integer and may hold null, so callers must check them before
     * unboxing. difficulty and score are primitives and always have a value.
     */
    private final Integer type;
    private final String mediaPath;
    private final String analysis;
    private final String description;
    private final int difficulty;
    private final float score;
    private final Integer order;
    private final String driveType;

    public ExamEntity(String baseId, String question, String answer, Integer type, String mediaPath, String analysis,
                      String description, int difficulty, float score, Integer order, String driveType) {
        this.baseId = baseId;
        this.question = question;
        this.answer = answer;
        this.type = type;
        this.mediaPath = mediaPath;
        this.analysis = analysis;
        this.description = description;
        this.difficulty = difficulty;
        this.score = score;
        this.order = order;
        this.driveType = driveType;
    }

    /**
     * A question is known by its base id.
     */
    public String getKey() {
        // Identity rests on baseId alone, so two entries with equal baseId count as the same
        // question even if their other fields differ.
        return baseId;
    }

    public String getBaseId() {
        return baseId;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public Integer getType() {
        return type;
    }

    public String getMediaPath() {
        return mediaPath;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getDescription() {
        return description;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public float getScore() {
        return score;
    }

    public Integer getOrder() {
        return order;
    }

    public String getDriveType() {
        return driveType;
    }
}

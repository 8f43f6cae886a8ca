/*
 * Builds one exam question for display, either from a pair of stored entities or from explicit
 * values, and derives display fields from the raw text. Both constructors fill the inherited
 * fields first and then call initDerived, which sends question, description and media path back
 * through their overriding setters. The question is split into a stem and up to six options, the
 * description is reformatted for HTML or plain-text display, and the media path yields a picture
 * or a video path. The collected flag is cached per key and loaded lazily from DataManager on
 * first read.
 */
package com.dalnotra.kmof.bean;

import android.text.TextUtils;

import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.data.DataManager;
import com.dalnotra.kmof.greendao.ExamEntity;
import com.dalnotra.kmof.greendao.MainExamEntity;
import com.dalnotra.kmof.type.AnswerStatus;
import com.dalnotra.mylibrary.util.TextConverter;

import java.io.Serializable;

/**
 * 考试对象
 */
public class AppExam extends BaseExam implements Serializable {

    /**
     * 题目索引
     */
    private int index;

    /**
     * 选项a
     */
    private String optionA = "";

    /**
     * 选项b
     */
    private String optionB = "";

    /**
     * 选项c
     */
    private String optionC = "";

    /**
     * 选项d
     */
    private String optionD = "";

    /**
     * 选项e
     */
    private String optionE = "";

    /**
     * 选项f
     */
    private String optionF = "";

    /**
     * 标签
     */
    private String tag;

    /**
     * 图片地址
     */
    private String picturePath;

    /**
     * 视频地址
     */
    private String videoPath;

    /**
     * 题目类型名
     */
    private String typeName;

    /**
     * 是否收藏
     */
    private boolean collected;
    /**
     * Key for which collected was last written or loaded; isCollected queries storage again
     * whenever this is not the same String object as key.
     */
    private String lastCheckedKey;

    /**
     * 难度
     */
    private int difficulty;

    /**
     * 分数
     */
    private float score;


    public AppExam() {
    }

    /**
     * Copies the entity's fields, takes the question bank id and type name from the current
     * AppConfig selection and starts unanswered; type is assigned before initDerived because
     * setQuestion throws while type is 0.
     */
    public AppExam(MainExamEntity mainEntity, ExamEntity examEntity) {
        this.key = examEntity.getKey();
        this.question = examEntity.getQuestion();
        this.mediaPath = examEntity.getMediaPath();
        this.analysis = examEntity.getAnalysis();
        this.type = examEntity.getType();
        this.order = examEntity.getOrder();
        this.driveType = examEntity.getDriveType();
        this.description = examEntity.getDescription();
        this.baseId = examEntity.getBaseId();
        this.tikuId = AppConfig.currentTiku.tikuId;
        this.typeName = AppConfig.currentExamType.typeName;
        this.mainId = mainEntity.getId();
        this.status = AnswerStatus.NONE;
        this.difficulty = examEntity.getDifficulty();
        this.score = examEntity.getScore();
        initDerived();
    }

    /**
     * Same derivation as the entity constructor, but every value comes from the caller; difficulty
     * is not a parameter and keeps its default of 0.
     */
    public AppExam(String key, String question, String mediaPath, String analysis, int type, int order, String driveType,
                   String description, String baseId, String tikuId, int mainId, AnswerStatus status, String typeName, float score) {
        this.key = key;
        this.question = question;
        this.mediaPath = mediaPath;
        this.analysis = analysis;
        this.type = type;
        this.order = order;
        this.driveType = driveType;
        this.description = description;
        this.baseId = baseId;
        this.tikuId = tikuId;
        this.mainId = mainId;
        this.status = status;
        this.typeName = typeName;
        this.score = score;
        initDerived();
    }


    /**
     * 初始化派生属性
     */
    private void initDerived() {
        // Each setter reads the raw field and overwrites it with the derived form; setQuestion
        // needs type to hold a non-zero value before it runs.
        setQuestion(this.question);
        setDescription(this.description);
        setMediaPath(this.mediaPath);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 在此设置选项
     */
    @Override
    public void setQuestion(String question) {
        // Parsing is refused while type is still 0, because the branch below depends on it.
        if (type.equals(0)) {
            throw new IllegalStateException("type不能为0,先设置题型type内容");
        }
        // Type 1 keeps the whole text and sets no options; every other type is split into stem and
        // options.
        if (type.equals(1)) {
            this.question = question;
        } else {
            // Strips the letter prefix after each break so the pieces hold only option text, e.g.
            // "Q<br/>A、yes<br/>B、no" becomes "Q<br/>yes<br/>no" and splits into stem "Q", optionA
            // "yes", optionB "no".
            question = question.replace("<br/>A、", "<br/>");
            question = question.replace("<br/>B、", "<br/>");
            question = question.replace("<br/>C、", "<br/>");
            question = question.replace("<br/>D、", "<br/>");
            question = question.replace("<br/>E、", "<br/>");
            question = question.replace("<br/>F、", "<br/>");
            String[] questions = question.split("<br/>");
            this.question = questions[0];
            // Options past the last piece found keep their current value, which is "" on a new
            // object; any piece after the seventh is ignored.
            if (questions.length > 1) {
                optionA = questions[1];
            }
            if (questions.length > 2) {
                optionB = questions[2];
            }
            if (questions.length > 3) {
                optionC = questions[3];
            }
            if (questions.length > 4) {
                optionD = questions[4];
            }
            if (questions.length > 5) {
                optionE = questions[5];
            }
            if (questions.length > 6) {
                optionF = questions[6];
            }
        }
    }

    public void setCollected(boolean collected) {
        // Records the key together with the flag, so isCollected uses this value and does not
        // query storage.
        synchronized (this) {
            this.collected = collected;
            lastCheckedKey = key;
        }
    }

    @Override
    public void setMediaPath(String mediaPath) {
        // The base class keeps the raw path; the picture or video path is derived only for
        // non-empty input, and neither one is cleared otherwise.
        super.setMediaPath(mediaPath);
        if (!TextUtils.isEmpty(mediaPath)) {
            // For example "aq_tp12.jpg" becomes "tp12.jpg", then "p12.jpg", and is stored as the
            // picture path; a result ending in .mp4 goes to videoPath instead.
            String path = mediaPath.replace("aq_", "");
            path = path.replace("t_", "");
            path = path.replace("tp", "p");
            if (path.endsWith(".mp4")) {
                videoPath = path;
            } else {
                picturePath = path;
            }
        }
    }

    @Override
    public void setDescription(String description) {
        // In HTML mode, literal backslash-n sequences become <br/>, and empty input leaves the
        // current description unchanged. Otherwise breaks and literal backslash-n become real
        // newlines before TextConverter runs, and empty input stores "".
        if (AppConfig.htmlMode) {
            if (!TextUtils.isEmpty(description)) {
                this.description = description.replace("\\n", "<br/>");
            }
        } else {
            if (!TextUtils.isEmpty(description)) {
                description = description.replace("<br/>", "\n");
                description = description.replace("\\n", "\n");
                this.description = new TextConverter().convert(description);
            } else {
                this.description = "";
            }
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getOptionE() {
        return optionE;
    }

    public String getOptionF() {
        return optionF;
    }

    public String getTag() {
        return tag;
    }

    public String getPicturePath() {
        return picturePath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getTypeName() {
        return typeName;
    }

    public int getIndex() {
        return index;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public float getScore() {
        return score;
    }

    public boolean isCollected() {
        String key = this.key;
        // Reads key once so the comparison and the stored key agree; the storage lookup runs
        // outside the lock and only the write is synchronized.
        if (lastCheckedKey == null || lastCheckedKey != key) {
            boolean stored = DataManager.getInstance().isCollected(this);
            synchronized (this) {
                collected = stored;
                lastCheckedKey = key;
            }
        }
        return collected;
    }
}

package com.dalnotra.kmof.config;

import android.graphics.Color;

import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.kmof.type.ThemeType;

/**
 * Process-wide settings. Subject and car type are loaded by MyApplication at start.
 */
public class AppConfig {

    public static CarType carType = CarType.CAR;
    public static SubjectType subjectType = SubjectType.ONE;

    /**
     * The current theme, DAY until one is chosen.
     */
    public static ThemeType themeType = ThemeType.DAY;

    public static int sequenceNo;
    public static int lastSequenceNo;
    public static String exerciseKey;
    public static String appKey;
    public static String qqAppId;
    public static String wechatAppId;

    /**
     * The folder the bundled data is copied to, ending in "/".
     */
    public static String dataDir;

    /**
     * The asset folder of the question pictures.
     */
    public static String imageBasePath = "images/";

    public static int screenWidth;
    public static int screenHeight;

    /**
     * false: explanations are shown as plain text.
     */
    public static boolean htmlMode = false;

    public static final int INDICATOR_COLOR = Color.parseColor("#1E88E5");

    /**
     * The question bank and the module the next AppExam is built for.
     */
    public static Tiku currentTiku = new Tiku();
    public static ExamTypeInfo currentExamType = new ExamTypeInfo();

    public static class Tiku {
        public String tikuId;
    }

    public static class ExamTypeInfo {
        public String typeName;
    }
}

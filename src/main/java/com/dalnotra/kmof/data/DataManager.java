/*
 * Opens one SQLite database and answers the screens' queries on questions, chapters, categories,
 * practice answers and exams. The open helper creates the greenDAO tables on first creation and
 * runs the bundled SQL. Queries mix raw SQL on db with greenDAO builders on session, and both go
 * through the same connection. init must run before getInstance, which returns null until then.
 * Practice answers are stored through ExerciseDao. A handed-in exam becomes one row in
 * app_exam_record and one in app_exam_result, and the two are paired by StartTime.
 */
package com.dalnotra.kmof.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalnotra.kmof.bean.AppExam;
import com.dalnotra.kmof.bean.ExamResult;
import com.dalnotra.kmof.bean.Exercise;
import com.dalnotra.kmof.config.AppConfig;
import com.dalnotra.kmof.greendao.DaoSession;
import com.dalnotra.kmof.greendao.ExamEntity;
import com.dalnotra.kmof.greendao.ExamRecord;
import com.dalnotra.kmof.greendao.ExerciseDao;
import com.dalnotra.kmof.greendao.ExerciseEntity;
import com.dalnotra.kmof.greendao.MainExamDao;
import com.dalnotra.kmof.greendao.MainExamEntity;
import com.dalnotra.kmof.greendao.SortExamDao;
import com.dalnotra.kmof.greendao.SortExamEntity;
import com.dalnotra.kmof.greendao.SpecialExamDao;
import com.dalnotra.kmof.greendao.SpecialExamEntity;
import com.dalnotra.kmof.type.CarType;
import com.dalnotra.kmof.type.SubjectType;
import com.dalnotra.mylibrary.helper.Helper;
import com.dalnotra.mylibrary.util.FileUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The question bank and the user's records, in one database. A bank is the questions of one
 * subject (TikuID: SubjectType.code) for one car type (DriveType: CarType.code).
 */
public class DataManager {

    /**
     * SQLiteOpenHelper creates this file in the app's databases folder on first open.
     */
    private static final String DB_NAME = "kmof.db";
    /**
     * onCreate reads this asset once and splits it on a semicolon followed by a newline, so its
     * statements must be separated that way.
     */
    private static final String BANK_SQL = "question_bank.sql";
    /**
     * Indexed by a question's type, 1 to 3, with index 0 unused; getAppExam needs the type to be
     * in that range.
     */
    private static final String[] TYPE_NAMES = {"", "判断题", "单选题", "多选题"};

    /**
     * Null until init runs; calling init again replaces it with a new instance on a new
     * connection.
     */
    private static DataManager instance;

    private final DaoSession session;
    private final SQLiteDatabase db;

    private DataManager(Context context) {
        // getWritableDatabase runs BankOpenHelper.onCreate first when the file does not exist yet,
        // so the first construction also loads the whole bank.
        db = new BankOpenHelper(context).getWritableDatabase();
        session = new DaoSession(db);
    }

    /**
     * Opens the database; on first open the bank is created from the bundled SQL file.
     */
    public static void init() {
        instance = new DataManager(Helper.getContext());
    }

    public static DataManager getInstance() {
        return instance;
    }

    /**
     * The question baseId of the subject, from the current car type's bank when it holds it.
     */
    public ExamEntity getExam(String baseId, SubjectType subject) {
        // The join keeps the base row only when the subject has a main row for it. ORDER BY
        // m.DriveType = ? DESC puts a row of the current car type (1) before the others (0), and
        // LIMIT 1 keeps that row. A question missing from the car's bank therefore falls back to
        // another car type's row.
        Cursor cursor = db.rawQuery("SELECT b.BaseID, b.Question, b.Answer, b.Type, b.MediaPath, b.Analysis, b.Description,"
                + " b.Difficulty, b.Score, m.id, m.DriveType FROM app_exam_base b JOIN app_exam_main m ON m.BaseID = b.BaseID"
                + " WHERE b.BaseID = ? AND m.TikuID = ? ORDER BY m.DriveType = ? DESC LIMIT 1",
                new String[]{baseId, subject.code, AppConfig.carType.code});
        try {
            // No matching row gives null, which getAppExam passes on.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the SELECT list: 9 is the main row's id and 10 is its
            // DriveType.
            return new ExamEntity(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                    cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getInt(7),
                    cursor.getFloat(8), cursor.getInt(9), cursor.getString(10));
        } finally {
            // Closing in finally also covers the early null return.
            cursor.close();
        }
    }

    /**
     * The question as the question pages show it: its options split off, its picture or video
     * and its explanation, with its correct answer.
     */
    public AppExam getAppExam(String baseId, SubjectType subject) {
        ExamEntity exam = getExam(baseId, subject);
        // A question that is not in this subject's bank yields null rather than an AppExam.
        if (exam == null) {
            return null;
        }
        // The main row is loaded by the key exam.getOrder() returns; load gives null when no row
        // has that key, and the AppExam is built either way.
        MainExamEntity main = session.getMainExamDao().load(exam.getOrder());
        // This writes to the shared AppConfig as a side effect, so code that reads the current
        // bank or type name afterwards sees the question loaded last.
        AppConfig.currentTiku.tikuId = subject.code;
        // For example, a single-choice question (type 2) sets the type name to 单选题.
        AppConfig.currentExamType.typeName = TYPE_NAMES[exam.getType()];
        AppExam appExam = new AppExam(main, exam);
        appExam.setAnswer(exam.getAnswer());
        return appExam;
    }

    /**
     * The base ids of the whole bank, in order.
     */
    public List<String> getExamIds(CarType car, SubjectType subject) {
        // Ordered by the main row's id, so sequence positions follow the bank's stored order; the
        // list is empty when the car type and subject have no rows.
        return ids("SELECT BaseID FROM app_exam_main WHERE DriveType = ? AND TikuID = ? ORDER BY id", car.code, subject.code);
    }

    public List<String> getChapterExamIds(CarType car, SubjectType subject, int sortId) {
        // The same as getExamIds, narrowed to one chapter's SortID.
        return ids("SELECT BaseID FROM app_exam_main WHERE DriveType = ? AND TikuID = ? AND SortID = ? ORDER BY id",
                car.code, subject.code, String.valueOf(sortId));
    }

    /**
     * The base ids of a special category; 601 the answered questions, 602 the others.
     */
    public List<String> getSpecialExamIds(CarType car, SubjectType subject, int speId) {
        // This is a correlated subquery: for each main row m it lists the stored answers of m's
        // own car type and subject, so answers from another bank do not count.
        String answered = "SELECT BaseID FROM app_exam_lx WHERE DriveType = m.DriveType AND TikuID = m.TikuID";
        // 601 keeps the rows whose BaseID is in that list and 602 keeps the rest. For example,
        // with 3 of 10 questions answered, 601 gives 3 ids and 602 gives 7.
        if (speId == 601 || speId == 602) {
            return ids("SELECT BaseID FROM app_exam_main m WHERE DriveType = ? AND TikuID = ? AND BaseID "
                    + (speId == 601 ? "IN (" : "NOT IN (") + answered + ") ORDER BY id", car.code, subject.code);
        }
        // Any other id is found through app_exam_zx_base, which links category ids to questions by
        // BaseID.
        return ids("SELECT m.BaseID FROM app_exam_main m JOIN app_exam_zx_base z ON z.BaseID = m.BaseID"
                + " WHERE m.DriveType = ? AND m.TikuID = ? AND z.SpeID = ? ORDER BY m.id", car.code, subject.code, String.valueOf(speId));
    }

    /**
     * The base ids of the chapter's questions whose stored practice answer is wrong.
     */
    public List<String> getWrongExamIds(CarType car, SubjectType subject, int sortId) {
        // The stored answer and the correct one are compared as exact text; a NULL in either
        // column makes the comparison unknown, so that row is left out.
        return ids("SELECT BaseID FROM app_exam_lx WHERE DriveType = ? AND TikuID = ? AND SortID = ? AND UserDa != BaseDa ORDER BY id",
                car.code, subject.code, String.valueOf(sortId));
    }

    /**
     * The chapters of the bank (id: SortID), each with its number of questions.
     */
    public List<Exercise> getChapters(CarType car, SubjectType subject) {
        List<Exercise> chapters = new ArrayList<>();
        for (SortExamEntity sort : sorts(car, subject)) {
            // Each chapter's count comes from its own count query on the main table, so there is
            // one query per chapter.
            chapters.add(new Exercise(sort.getSortID(), sort.getSortName(), (int) session.getMainExamDao().queryBuilder()
                    .where(MainExamDao.Properties.DriveType.eq(car.code), MainExamDao.Properties.TikuID.eq(subject.code),
                            MainExamDao.Properties.SortID.eq(sort.getSortID())).count()));
        }
        return chapters;
    }

    /**
     * The chapters that hold questions answered wrong, each with that number.
     */
    public List<Exercise> getWrongChapters(CarType car, SubjectType subject) {
        List<Exercise> chapters = new ArrayList<>();
        for (SortExamEntity sort : sorts(car, subject)) {
            // Each chapter costs one id query through getWrongExamIds. Chapters with no wrong
            // answers are skipped, so the result can be empty.
            int count = getWrongExamIds(car, subject, sort.getSortID()).size();
            if (count > 0) {
                chapters.add(new Exercise(sort.getSortID(), sort.getSortName(), count));
            }
        }
        return chapters;
    }

    private List<SortExamEntity> sorts(CarType car, SubjectType subject) {
        // Ascending SortID fixes the order of both chapter lists.
        return session.getSortExamDao().queryBuilder()
                .where(SortExamDao.Properties.DriveType.eq(car.code), SortExamDao.Properties.TikuID.eq(subject.code))
                .orderAsc(SortExamDao.Properties.SortID).list();
    }

    /**
     * Stores a practice answer; it replaces the one stored before for that question.
     */
    public void saveAnswer(CarType car, SubjectType subject, String baseId, String answer, String userAnswer) {
        ExerciseDao exerciseDao = session.getExerciseDao();
        // Earlier answers to this question in this bank are deleted before the insert, so at most
        // one row per car type, subject and question stays.
        exerciseDao.queryBuilder().where(ExerciseDao.Properties.DriveType.eq(car.code),
                ExerciseDao.Properties.TikuID.eq(subject.code), ExerciseDao.Properties.BaseID.eq(baseId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
        List<MainExamEntity> mains = session.getMainExamDao().queryBuilder()
                .where(MainExamDao.Properties.DriveType.eq(car.code), MainExamDao.Properties.TikuID.eq(subject.code),
                        MainExamDao.Properties.BaseID.eq(baseId)).list();
        // SortID comes from the first main row found. A question with no main row in this bank is
        // stored with a null SortID, so it never appears in a chapter's wrong list.
        Integer sortId = mains.isEmpty() ? null : mains.get(0).getSortID();
        // AppConfig.sequenceNo is read at call time, so it must already hold the intended value
        // when an answer is saved.
        exerciseDao.insert(new ExerciseEntity(null, AppConfig.sequenceNo, car.code, subject.code, sortId, baseId, answer, userAnswer));
    }

    /**
     * The categories of group typeCode (100 to 600), each with its number of questions in the
     * bank. Group 600 holds 601, the questions answered in practice, and 602, those not yet
     * answered.
     */
    public List<Exercise> getExercises(CarType car, SubjectType subject, int typeCode) {
        // Categories are chosen by ParentID alone, so every car type and subject gets the same
        // rows; only the counts depend on the bank.
        List<SpecialExamEntity> rows = session.getSpecialExamDao().queryBuilder()
                .where(SpecialExamDao.Properties.ParentID.eq(typeCode))
                .orderAsc(SpecialExamDao.Properties.SpeID).list();
        List<Exercise> exercises = new ArrayList<>();
        for (SpecialExamEntity row : rows) {
            int count;
            // 601 and 602 are not counted from app_exam_zx_base but from the stored practice
            // answers.
            if (row.getSpeID() == 601) {
                count = (int) getDoneCount(car, subject);
            } else if (row.getSpeID() == 602) {
                // For example, a bank of 1000 questions with 230 answered gives 770 for 602. Both
                // numbers are counted within the same car type and subject.
                count = (int) (count("SELECT COUNT(*) FROM app_exam_main WHERE DriveType = ? AND TikuID = ?",
                        car.code, subject.code) - getDoneCount(car, subject));
            } else {
                // COUNT(*) over the join counts rows, so a question linked to the category twice
                // is counted twice.
                count = (int) count("SELECT COUNT(*) FROM app_exam_zx_base z JOIN app_exam_main m ON m.BaseID = z.BaseID"
                        + " WHERE z.SpeID = ? AND m.DriveType = ? AND m.TikuID = ?", String.valueOf(row.getSpeID()), car.code, subject.code);
            }
            exercises.add(new Exercise(row.getSpeID(), row.getSpeName(), count));
        }
        return exercises;
    }

    /**
     * How many questions of the bank have an answer stored from practice.
     */
    public long getDoneCount(CarType car, SubjectType subject) {
        // DISTINCT keeps a question with several stored answers from counting more than once.
        return count("SELECT COUNT(DISTINCT BaseID) FROM app_exam_lx WHERE DriveType = ? AND TikuID = ?", car.code, subject.code);
    }

    /**
     * The results of a car type, subject and module, newest first.
     */
    public List<ExamResult> getExamResults(CarType car, SubjectType subject, int module) {
        List<ExamResult> results = new ArrayList<>();
        // StartTime holds the epoch milliseconds that saveExam stores, so descending order puts
        // the newest exam first.
        Cursor cursor = db.rawQuery("SELECT Score, StartTime FROM app_exam_result WHERE DriveType = ? AND TikuID = ? AND Module = ?"
                + " ORDER BY StartTime DESC", new String[]{car.code, subject.code, String.valueOf(module)});
        try {
            while (cursor.moveToNext()) {
                results.add(new ExamResult(cursor.getInt(0), cursor.getLong(1)));
            }
        } finally {
            cursor.close();
        }
        return results;
    }

    /**
     * Saves a handed-in exam: its record and its result share the start time.
     */
    public void saveExam(CarType car, SubjectType subject, int module, Date startTime, ExamRecord record, int score) {
        // The record row gets no DriveType, so records are told apart only by subject, module and
        // start time.
        ContentValues recordValues = new ContentValues();
        recordValues.put("TikuID", subject.code);
        recordValues.put("Module", module);
        recordValues.put("StartTime", startTime.getTime());
        recordValues.put("ExamIds", record.getExamIds());
        recordValues.put("CorrectAnswers", record.getCorrectAnswers());
        recordValues.put("UserAnswers", record.getUserAnswers());
        ContentValues resultValues = new ContentValues();
        resultValues.put("DriveType", car.code);
        resultValues.put("TikuID", subject.code);
        resultValues.put("Module", module);
        resultValues.put("Score", score);
        resultValues.put("StartTime", startTime.getTime());
        // An exception before setTransactionSuccessful makes endTransaction roll back both
        // inserts, so a record never stays without its result in that case.
        db.beginTransaction();
        try {
            db.insert("app_exam_record", null, recordValues);
            db.insert("app_exam_result", null, resultValues);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the results of a car type, subject and module, and their exam records.
     */
    public void deleteExamResults(CarType car, SubjectType subject, int module) {
        String moduleText = String.valueOf(module);
        // Records are deleted first because the subquery finds them through the result rows' start
        // times; if the results went first, the subquery would be empty and the records would
        // stay.
        db.delete("app_exam_record", "TikuID = ? AND Module = ? AND StartTime IN (SELECT StartTime FROM app_exam_result"
                + " WHERE DriveType = ? AND TikuID = ? AND Module = ?)", new String[]{subject.code, moduleText, car.code, subject.code, moduleText});
        db.delete("app_exam_result", "DriveType = ? AND TikuID = ? AND Module = ?", new String[]{car.code, subject.code, moduleText});
    }

    /**
     * The record of the exam of that subject and module begun at startTime, or null.
     */
    public ExamRecord queryExamRecord(SubjectType subject, int module, Date startTime) {
        // StartTime is matched as epoch milliseconds, the value saveExam stored, so the Date must
        // carry exactly the stored start time.
        Cursor cursor = db.rawQuery("SELECT ExamIds, CorrectAnswers, UserAnswers FROM app_exam_record"
                + " WHERE TikuID = ? AND Module = ? AND StartTime = ?",
                new String[]{subject.code, String.valueOf(module), String.valueOf(startTime.getTime())});
        try {
            // Only the first matching row is read; null is returned when there is none.
            return cursor.moveToFirst() ? new ExamRecord(cursor.getString(0), cursor.getString(1), cursor.getString(2)) : null;
        } finally {
            cursor.close();
        }
    }

    public boolean isCollected(AppExam exam) {
        // Any row with this BaseID counts, whatever its car type or subject.
        return count("SELECT COUNT(*) FROM app_exam_collect WHERE BaseID = ?", exam.getBaseId()) > 0;
    }

    /**
     * Collects column 0 of every row in the query's order; the list is empty when nothing matches.
     */
    private List<String> ids(String sql, String... args) {
        List<String> ids = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    private long count(String sql, String... args) {
        Cursor cursor = db.rawQuery(sql, args);
        try {
            // Returns the first column of the first row, or 0 when the query gives no row.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Version 1 with an empty onUpgrade, so raising the version number would leave the tables as
     * they are.
     */
    private static class BankOpenHelper extends SQLiteOpenHelper {

        private final Context context;

        BankOpenHelper(Context context) {
            super(context, DB_NAME, null, 1);
            this.context = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // ifNotExists is false; this works because onCreate runs only on a database that has
            // just been created.
            MainExamDao.createTable(db, false);
            SortExamDao.createTable(db, false);
            SpecialExamDao.createTable(db, false);
            ExerciseDao.createTable(db, false);
            // Each non-blank piece goes to execSQL as one statement. SQLiteOpenHelper runs
            // onCreate inside a transaction, so a failing statement leaves no half-built bank. A
            // semicolon at a line end inside a value would also split a statement.
            for (String statement : FileUtil.readAsset(context, BANK_SQL).split(";\n")) {
                if (!statement.trim().isEmpty()) {
                    db.execSQL(statement);
                }
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

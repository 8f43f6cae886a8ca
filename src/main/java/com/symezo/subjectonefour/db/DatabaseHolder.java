/*
 * Lazily opens and caches two SQLite databases, one for questions and one for records, each
 * wrapped in a session that hands out its DAO. Every getter creates its object on first use and
 * returns the cached one afterwards. Only the question side can be released: releaseQuestionDao
 * clears both question fields, so the next call reopens that database.
 */
package com.symezo.subjectonefour.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.symezo.subjectonefour.database.gen.DaoSession;
import com.symezo.subjectonefour.database.gen.RecordDao;
import com.symezo.subjectonefour.database.question.QuestionDao;
import com.symezo.subjectonefour.database.question.QuestionSession;

public class DatabaseHolder {

	private static DaoSession daoSession;
	private static RecordDao recordDao;

	private static QuestionSession questionSession;
	private static QuestionDao questionDao;

	public static void releaseQuestionDao() {
		QuestionDao dao = questionDao;
		if (dao != null) {
			dao.release();
		}
		// Both fields are cleared so the next getQuestionDao builds a fresh session instead of
		// reusing the released one.
		questionDao = null;
		questionSession = null;
	}

	/**
	 * 获取数据库
	 */
	public static QuestionSession getQuestionSession(Context context) {
		if (questionSession == null) {
			SQLiteOpenHelper helper = new QuestionSession.QuestionOpenHelper(context, "km14_exam_questions.db", null);
			// getWritableDatabase opens the file on the calling thread, running the helper's
			// create or upgrade step if needed.
			SQLiteDatabase db = helper.getWritableDatabase();
			questionSession = new QuestionSession(db);
		}
		return questionSession;
	}

	/**
	 * 获取数据库
	 */
	public static DaoSession getRecordSession(Context context) {
		if (daoSession == null) {
			DaoSession.RecordOpenHelper helper = new DaoSession.RecordOpenHelper(context, "km14_exam_record.db", null);
			SQLiteDatabase db = helper.getWritableDatabase();
			daoSession = new DaoSession(db);
		}
		return daoSession;
	}

	public static RecordDao getRecordDao(Context context) {
		if (recordDao == null) {
			if (daoSession == null) {
				daoSession = getRecordSession(context);
			}
			recordDao = daoSession.getRecordDao();
		}
		return recordDao;
	}

	public static QuestionDao getQuestionDao(Context context) {
		if (questionDao == null) {
			if (questionSession == null) {
				questionSession = getQuestionSession(context);
			}
            questionDao = questionSession.getQuestionDao();
		}
		return questionDao;
	}
}

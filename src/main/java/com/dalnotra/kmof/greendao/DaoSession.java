/*
 * Builds the four greenDAO DAOs on one shared SQLiteDatabase and registers each under its entity
 * class. This lets the session's entity-based calls reach the right DAO, and the getters hand out
 * these same instances.
 */
package com.dalnotra.kmof.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * The DAOs over one database. They run without an identity scope: greenDAO's scope takes every
 * key for a Long, and three of these tables have Integer keys.
 */
public class DaoSession extends AbstractDaoSession {

    private final ExerciseDao exerciseDao;
    private final MainExamDao mainExamDao;
    private final SortExamDao sortExamDao;
    private final SpecialExamDao specialExamDao;

    public DaoSession(SQLiteDatabase db) {
        super(db);
        // No DaoConfig here has initIdentityScope called, so each DAO's identity scope stays null.
        exerciseDao = new ExerciseDao(new DaoConfig(db, ExerciseDao.class), this);
        mainExamDao = new MainExamDao(new DaoConfig(db, MainExamDao.class), this);
        sortExamDao = new SortExamDao(new DaoConfig(db, SortExamDao.class), this);
        specialExamDao = new SpecialExamDao(new DaoConfig(db, SpecialExamDao.class), this);
        // registerDao maps the entity class to its DAO, which AbstractDaoSession uses for its
        // insert, load and delete calls by entity.
        registerDao(ExerciseEntity.class, exerciseDao);
        registerDao(MainExamEntity.class, mainExamDao);
        registerDao(SortExamEntity.class, sortExamDao);
        registerDao(SpecialExamEntity.class, specialExamDao);
    }

    public ExerciseDao getExerciseDao() {
        return exerciseDao;
    }

    public MainExamDao getMainExamDao() {
        return mainExamDao;
    }

    public SortExamDao getSortExamDao() {
        return sortExamDao;
    }

    public SpecialExamDao getSpecialExamDao() {
        return specialExamDao;
    }
}

/*
 * Maps SpecialExamEntity objects to the table app_exam_zx through greenDAO, using an Integer id as
 * the INTEGER PRIMARY KEY. Its four columns, id, SpeID, SpeName and ParentID, keep one order
 * across Properties, createTable, cursor offsets and bind positions (ordinal plus one). NULL
 * columns become null fields and null fields insert NULL. It keeps no session and does not
 * override attachEntity.
 */
package com.dalnotra.kmof.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SpecialExamDao extends AbstractDao<SpecialExamEntity, Integer> {

    public static final String TABLENAME = "app_exam_zx";

    /**
     * Ordinals 0 to 3 match createTable, the read offsets and bind positions minus one.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property SpeID = new Property(1, Integer.class, "SpeID", false, "SpeID");
        public final static Property SpeName = new Property(2, String.class, "SpeName", false, "SpeName");
        public final static Property ParentID = new Property(3, Integer.class, "ParentID", false, "ParentID");
    }

    public SpecialExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets creation be repeated without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_zx\" (" +//
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SpeID\" INTEGER," + // 1: SpeID
                "\"SpeName\" TEXT," + // 2: SpeName
                "\"ParentID\" INTEGER);"); // 3: ParentID
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Omitting IF EXISTS makes dropping a missing table throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_zx\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The id is the first column from offset; NULL yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    public SpecialExamEntity readEntity(Cursor cursor, int offset) {
        // NULL checks keep the boxed fields null where the row has no value.
        return new SpecialExamEntity(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SpeID
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // SpeName
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3)// ParentID
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, SpecialExamEntity entity, int offset) {
        // Refreshes an existing entity from the same four columns.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setSpeID(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setSpeName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setParentID(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SpecialExamEntity entity) {
        // Clearing stops stale values from carrying over; null fields stay unbound and insert
        // NULL, at positions 1 to 4.
        stmt.clearBindings();
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer speID = entity.getSpeID();
        if (speID != null) {
            stmt.bindLong(2, speID);
        }
        String speName = entity.getSpeName();
        if (speName != null) {
            stmt.bindString(3, speName);
        }
        Integer parentID = entity.getParentID();
        if (parentID != null) {
            stmt.bindLong(4, parentID);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer updateKeyAfterInsert(SpecialExamEntity entity, long rowId) {
        // The long row id is cast to int for the key; a row id past Integer.MAX_VALUE would wrap
        // negative.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer getKey(SpecialExamEntity entity) {
        // Returns null when given no entity.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True allows AbstractDao to set the key and refresh fields on existing entities.
        return true;
    }

}

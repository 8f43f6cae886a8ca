/*
 * Maps SortExamEntity objects to the table app_exam_sort through greenDAO, keyed by an Integer id
 * that is the INTEGER PRIMARY KEY. The five columns id, TikuID, SortID, SortName and DriveType
 * appear in the same order in Properties, createTable, the cursor offsets and the bind positions,
 * which are ordinal plus one. NULL values map to null fields both ways. Entities attached by this
 * DAO receive the DaoSession it was built with.
 */
package com.dalnotra.kmof.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class SortExamDao extends AbstractDao<SortExamEntity, Integer> {

    public static final String TABLENAME = "app_exam_sort";

    /**
     * Column metadata for queries; each ordinal must equal the column's cursor offset and its bind
     * index minus one.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");
        public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");
        public final static Property SortName = new Property(3, String.class, "SortName", false, "SortName");
        public final static Property DriveType = new Property(4, String.class, "DriveType", false, "DriveType");
    }

    /**
     * Held only so attachEntity can set it on each entity.
     */
    private DaoSession daoSession;


    public SortExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists the CREATE does not fail on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_sort\" (" +//
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TikuID\" TEXT," + // 1: TikuID
                "\"SortID\" INTEGER," + // 2: SortID
                "\"SortName\" TEXT," + // 3: SortName
                "\"DriveType\" TEXT);"); // 4: DriveType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping an absent table throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_sort\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // Reads the id at the start of this entity's columns; NULL gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    protected void attachEntity(SortExamEntity entity) {
        // Super runs first so base bookkeeping precedes setting the session on the entity.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public SortExamEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested for NULL before reading so boxed fields can hold null.
        return new SortExamEntity(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TikuID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // SortID
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // SortName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4)// DriveType
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, SortExamEntity entity, int offset) {
        // Same five-column mapping as the constructor path, but into an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTikuID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDriveType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, SortExamEntity entity) {
        // Bindings are cleared so unbound positions insert NULL; positions run 1 to 5 in column
        // order.
        stmt.clearBindings();
        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String tikuID = entity.getTikuID();
        if (tikuID != null) {
            stmt.bindString(2, tikuID);
        }
        Integer sortID = entity.getSortID();
        if (sortID != null) {
            stmt.bindLong(3, sortID);
        }
        String sortName = entity.getSortName();
        if (sortName != null) {
            stmt.bindString(4, sortName);
        }
        String driveType = entity.getDriveType();
        if (driveType != null) {
            stmt.bindString(5, driveType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer updateKeyAfterInsert(SortExamEntity entity, long rowId) {
        // Narrows the long row id to the int key and stores it on the entity; values beyond int
        // range would wrap.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer getKey(SortExamEntity entity) {
        // Null-safe key lookup.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Marks entities as writable so AbstractDao can set keys and refresh them.
        return true;
    }

}

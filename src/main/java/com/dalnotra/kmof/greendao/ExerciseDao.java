/*
 * Maps ExerciseEntity objects to the SQLite table app_exam_lx for greenDAO, with a Long id that is
 * the table's INTEGER PRIMARY KEY. The Properties ordinals, the CREATE TABLE columns, the cursor
 * offsets in readKey and readEntity, and the statement positions in bindValues (ordinal plus one)
 * all share a single column order. Nullable columns are read as null, and null fields are left
 * unbound, so they are stored as NULL. AbstractDao drives these hooks, so adding or moving a
 * column means changing all of them together.
 */
package com.dalnotra.kmof.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExerciseDao extends AbstractDao<ExerciseEntity, Long> {

    public static final String TABLENAME = "app_exam_lx";

    /**
     * Each Property gives ordinal, Java type, property name, primary-key flag and column name;
     * ordinals must match the column order in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property SQH = new Property(1, Integer.class, "SQH", false, "SQH");
        public final static Property DriveType = new Property(2, String.class, "DriveType", false, "DriveType");
        public final static Property TikuID = new Property(3, String.class, "TikuID", false, "TikuID");
        public final static Property SortID = new Property(4, Integer.class, "SortID", false, "SortID");
        public final static Property BaseID = new Property(5, String.class, "BaseID", false, "BaseID");
        public final static Property BaseDa = new Property(6, String.class, "BaseDa", false, "BaseDa");
        public final static Property UserDa = new Property(7, String.class, "UserDa", false, "UserDa");
    }

    public ExerciseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists, instead
        // of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_lx\" (" +//
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SQH\" INTEGER," + // 1: SQH
                "\"DriveType\" TEXT," + // 2: DriveType
                "\"TikuID\" TEXT," + // 3: TikuID
                "\"SortID\" INTEGER," + // 4: SortID
                "\"BaseID\" TEXT," + // 5: BaseID
                "\"BaseDa\" TEXT," + // 6: BaseDa
                "\"UserDa\" TEXT);"); // 7: UserDa
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table makes execSQL throw an SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_lx\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin; a NULL id reads as null
        // rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    public ExerciseEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity, checking each column for NULL first, since the cursor getters would
        // not give null for the boxed fields.
        return new ExerciseEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SQH
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DriveType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TikuID
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SortID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BaseID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BaseDa
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // UserDa
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, ExerciseEntity entity, int offset) {
        // Overwrites every field of an existing entity from the same column layout, so an object
        // already in memory can be refreshed.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSQH(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setDriveType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTikuID(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortID(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setBaseID(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBaseDa(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUserDa(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, ExerciseEntity entity) {
        // Clearing first leaves a null field's position unbound, so it inserts NULL rather than
        // the previous entity's value; positions are one-based, id at 1 through UserDa at 8.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, so SQLite assigns the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        Integer sqh = entity.getSQH();
        if (sqh != null) {
            stmt.bindLong(2, sqh);
        }
        String driveType = entity.getDriveType();
        if (driveType != null) {
            stmt.bindString(3, driveType);
        }
        String tikuID = entity.getTikuID();
        if (tikuID != null) {
            stmt.bindString(4, tikuID);
        }
        Integer sortID = entity.getSortID();
        if (sortID != null) {
            stmt.bindLong(5, sortID);
        }
        String baseID = entity.getBaseID();
        if (baseID != null) {
            stmt.bindString(6, baseID);
        }
        String baseDa = entity.getBaseDa();
        if (baseDa != null) {
            stmt.bindString(7, baseDa);
        }
        String userDa = entity.getUserDa();
        if (userDa != null) {
            stmt.bindString(8, userDa);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long updateKeyAfterInsert(ExerciseEntity entity, long rowId) {
        // Copies the insert's row id into the entity, since the id column is SQLite's rowid alias;
        // a Long key needs no narrowing.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Long getKey(ExerciseEntity entity) {
        // A null entity yields a null key instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao write into existing entity objects, such as setting the
        // id after insert.
        return true;
    }

}

/*
 * Maps MainExamEntity objects to the table app_exam_main through greenDAO, with an Integer id as
 * the INTEGER PRIMARY KEY. The Properties ordinals, the column order in createTable, the cursor
 * offsets and the bind positions (ordinal plus one) follow one layout: id, TikuID, SortID, Taxi,
 * BaseID, DriveType. NULL columns are read as null and null fields stay unbound. The DAO also
 * keeps its DaoSession and hands it to each entity it attaches.
 */
package com.dalnotra.kmof.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class MainExamDao extends AbstractDao<MainExamEntity, Integer> {

    public static final String TABLENAME = "app_exam_main";

    /**
     * Ordinals 0 to 5 must stay in step with the createTable column list and with every offset and
     * bind index below.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Integer.class, "id", true, "id");
        public final static Property TikuID = new Property(1, String.class, "TikuID", false, "TikuID");
        public final static Property SortID = new Property(2, Integer.class, "SortID", false, "SortID");
        public final static Property Taxi = new Property(3, Integer.class, "Taxi", false, "Taxi");
        public final static Property BaseID = new Property(4, String.class, "BaseID", false, "BaseID");
        public final static Property DriveType = new Property(5, String.class, "DriveType", false, "DriveType");
    }

    /**
     * Session from the constructor, kept so attachEntity can pass it to entities.
     */
    private DaoSession daoSession;


    public MainExamDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS makes creation do nothing when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"app_exam_main\" (" +//
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"TikuID\" TEXT," + // 1: TikuID
                "\"SortID\" INTEGER," + // 2: SortID
                "\"Taxi\" INTEGER," + // 3: Taxi
                "\"BaseID\" TEXT," + // 4: BaseID
                "\"DriveType\" TEXT);"); // 5: DriveType
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_main\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Integer readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    protected void attachEntity(MainExamEntity entity) {
        // Base attachment runs first, then the entity receives the stored session.
        super.attachEntity(entity);
        entity.setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MainExamEntity readEntity(Cursor cursor, int offset) {
        // NULL checks come before each getter because getInt and getString would not yield null
        // for the boxed fields.
        return new MainExamEntity(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // TikuID
                cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // SortID
                cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // Taxi
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BaseID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5)// DriveType
        );
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void readEntity(Cursor cursor, MainExamEntity entity, int offset) {
        // Refreshes an existing entity in place using the same six-column layout.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getInt(offset + 0));
        entity.setTikuID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSortID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setTaxi(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBaseID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDriveType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, MainExamEntity entity) {
        // Clearing bindings first keeps a null field from reusing the last statement's value;
        // Integer fields bind with bindLong at positions 1 to 6.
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
        Integer taxi = entity.getTaxi();
        if (taxi != null) {
            stmt.bindLong(4, taxi);
        }
        String baseID = entity.getBaseID();
        if (baseID != null) {
            stmt.bindString(5, baseID);
        }
        String driveType = entity.getDriveType();
        if (driveType != null) {
            stmt.bindString(6, driveType);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer updateKeyAfterInsert(MainExamEntity entity, long rowId) {
        // The long row id is narrowed to int for the Integer key; ids above Integer.MAX_VALUE
        // would wrap, e.g. 2147483648 becomes -2147483648.
        entity.setId((int) rowId);
        return (int) rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected Integer getKey(MainExamEntity entity) {
        // A null entity returns null rather than throwing.
        return entity != null ? entity.getId() : null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected boolean isEntityUpdateable() {
        // True lets AbstractDao write the key and refreshed values back into entity objects.
        return true;
    }

}

package com.dalnotra.kmof.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import com.dalnotra.kmof.greendao.DaoConfig;

/**
 * DAO for table app_exam_lx, keyed by the Long id column. The column order in createTable,
 * readEntity and the Properties ordinals must stay aligned.
 */
public class ExerciseDao extends AbstractDao<ExerciseEntity, Long> {

    public static final String TABLENAME = "app_exam_lx";

    public ExerciseDao(DaoConfig config, ExerciseDaoConfig daoConfig) {
        super(config, daoConfig);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // IF NOT EXISTS lets this run on a database that already has the table without failing.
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
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"app_exam_lx\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL id yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }


    /**
     * @inheritdoc
     */
    @Override
    public ExerciseEntity readEntity(Cursor cursor, int offset) {
        // Every column is nullable, and SQL NULL maps to a Java null, so the constructor takes
        // boxed types. offset allows reading from a cursor where these columns start later.
        ExerciseEntity entity = new ExerciseEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // SQH
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // DriveType
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // TikuID
                cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // SortID
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BaseID
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BaseDa
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // UserDa
        );
        return entity;
    }

}

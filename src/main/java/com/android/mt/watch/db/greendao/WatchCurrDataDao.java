/*
 * Maps WatchCurrData entities to rows of the T_CurrData table through greenDAO's AbstractDao,
 * keyed by a Long id. The static createTable and dropTable methods manage the schema. bindValues
 * writes an entity into a prepared statement, and readKey and the readEntity overloads rebuild
 * entities from cursor rows starting at a given column offset. The currentData field is stored as
 * text, converted both ways by one DataConverter instance that every bind and read call shares.
 * Column positions 0–2 in Properties, the CREATE TABLE column order and the bind indexes 1–3 must
 * stay in step.
 */
package com.android.mt.watch.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.mt.watch.db.table.WatchCurrData;
import com.android.mt.watch.model.MTCurrentData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_CurrData".
 */
public class WatchCurrDataDao extends AbstractDao<WatchCurrData, Long> {

    public static final String TABLENAME = "T_CurrData";

    /**
     * Properties of entity WatchCurrData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 corresponds to cursor offset + 0 and bind index 1; the last argument is the
         * SQL column name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "mid");
        public final static Property CurrentData = new Property(2, String.class, "currentData", false, "currentData");
    }

    /**
     * Shared by both bindValues overloads and both readEntity overloads, turning MTCurrentData
     * into a String for storage and back.
     */
    private final WatchCurrData.DataConverter currentDataConverter = new WatchCurrData.DataConverter();

    public WatchCurrDataDao(DaoConfig config) {
        super(config);
    }

    public WatchCurrDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // The same prefix guards both the table and its index, so with ifNotExists true a repeated
        // call does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"T_CurrData\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mid\" TEXT," + // 1: mid
                "\"currentData\" TEXT);"); // 2: currentData
        // The unique index allows at most one row per non-null mid, so inserting a second row with
        // an existing mid raises a constraint error.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_T_CurrData_mid ON \"T_CurrData\"" +
                " (\"mid\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_CurrData\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WatchCurrData entity) {
        // Null fields are skipped rather than bound, so without clearing, a reused statement would
        // keep the previous entity's value; cleared parameters are NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so the AUTOINCREMENT primary key assigns a new
        // rowid on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        MTCurrentData currentData = entity.getCurrentData();
        if (currentData != null) {
            // Bind index 3 is column 2; the converter serializes the MTCurrentData to text.
            stmt.bindString(3, currentDataConverter.convertToDatabaseValue(currentData));
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WatchCurrData entity) {
        // Same bindings as the DatabaseStatement overload, for the platform statement type; the
        // two bodies must stay identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String mid = entity.getMid();
        if (mid != null) {
            stmt.bindString(2, mid);
        }
 
        MTCurrentData currentData = entity.getCurrentData();
        if (currentData != null) {
            stmt.bindString(3, currentDataConverter.convertToDatabaseValue(currentData));
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write values into an existing entity, as the in-place
        // readEntity overload and updateKeyAfterInsert do.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the entity's columns start later in a wider cursor; with offset 3 the id
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchCurrData readEntity(Cursor cursor, int offset) {
        WatchCurrData entity = new WatchCurrData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.isNull(offset + 2) ? null : currentDataConverter.convertToEntityProperty(cursor.getString(offset + 2)) // currentData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchCurrData entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Every field is overwritten, including being set to null when its column is NULL.
        entity.setCurrentData(cursor.isNull(offset + 2) ? null : currentDataConverter.convertToEntityProperty(cursor.getString(offset + 2)));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WatchCurrData entity, long rowId) {
        // The generated rowid becomes the id, so hasKey then returns true and later updates target
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchCurrData entity) {
        // A null entity yields a null key instead of throwing; hasKey has no such guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WatchCurrData entity) {
        return entity.getId() != null;
    }

}

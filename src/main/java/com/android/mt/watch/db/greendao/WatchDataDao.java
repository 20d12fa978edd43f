/*
 * Maps WatchData entities to rows of the T_HisData table through greenDAO's AbstractDao, keyed by
 * a Long id. The static createTable and dropTable methods manage the schema. bindValues writes an
 * entity into a prepared statement, and readKey and the readEntity overloads rebuild entities from
 * cursor rows starting at a given column offset. Each row holds a mid, an integer type, a text
 * value and a time, and the table allows only one row for each type and time pair. Column
 * positions 0–4 in Properties, the CREATE TABLE order and bind indexes 1–5 must stay in step.
 */
package com.android.mt.watch.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.mt.watch.db.table.WatchData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "T_HisData".
 */
public class WatchDataDao extends AbstractDao<WatchData, Long> {

    public static final String TABLENAME = "T_HisData";

    /**
     * Properties of entity WatchData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Mid = new Property(1, String.class, "mid", false, "mid");
        /**
         * Declared as primitive int, matching the NOT NULL type column, so it can never be read or
         * bound as null.
         */
        public final static Property Type = new Property(2, int.class, "type", false, "type");
        public final static Property Value = new Property(3, String.class, "value", false, "value");
        public final static Property Time = new Property(4, Long.class, "time", false, "time");
    }


    public WatchDataDao(DaoConfig config) {
        super(config);
    }

    public WatchDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"T_HisData\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"mid\" TEXT," + // 1: mid
                "\"type\" INTEGER NOT NULL ," + // 2: type
                "\"value\" TEXT," + // 3: value
                "\"time\" INTEGER);"); // 4: time
        // Two rows with the same type and time conflict, e.g. a second insert with type 1 and time
        // 1000 raises a constraint error; in SQLite, rows whose time is NULL do not collide.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_T_HisData_type_time ON \"T_HisData\"" +
                " (\"type\" ASC,\"time\" ASC);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_HisData\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    public final void bindValues(DatabaseStatement stmt, WatchData entity) {
        // Nullable fields are skipped rather than bound, so clearing stops a reused statement from
        // carrying over the previous entity's values.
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
        // Bound without a null check because the type is primitive, which satisfies the NOT NULL
        // column.
        stmt.bindLong(3, entity.getType());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WatchData entity) {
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
        stmt.bindLong(3, entity.getType());
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(4, value);
        }
 
        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(5, time);
        }
    }

    @Override
    public final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // With offset 3, the id is read from column 3 of a wider cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchData readEntity(Cursor cursor, int offset) {
        WatchData entity = new WatchData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // mid
            cursor.getInt(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchData entity, int offset) {
        // Every field is overwritten, including being set to null when its column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setType(cursor.getInt(offset + 2));
        entity.setValue(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WatchData entity, long rowId) {
        // The generated rowid becomes the id, so hasKey then returns true and later updates target
        // this row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchData entity) {
        // A null entity yields a null key instead of throwing; hasKey has no such guard.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(WatchData entity) {
        return entity.getId() != null;
    }

}

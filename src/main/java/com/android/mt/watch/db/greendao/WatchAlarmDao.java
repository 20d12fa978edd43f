/*
 * Maps WatchAlarm entities to rows of the T_Alarm table for greenDAO. Column positions are fixed
 * by Properties, 0 for id through 5 for enable. Both bindValues overloads use the same positions
 * plus one, since statement parameters are 1-based, and the readEntity methods add them to a
 * cursor offset. The repeat list is stored as a single text column through
 * WatchAlarm.RepeatConverter in both directions. The id column auto-increments, and the row id is
 * written back into the entity after insert.
 */
package com.android.mt.watch.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.android.mt.watch.db.table.WatchAlarm;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.List;

/**
 * DAO for table "T_Alarm".
*/
public class WatchAlarmDao extends AbstractDao<WatchAlarm, Long> {

    public static final String TABLENAME = "T_Alarm";

    /**
     * Properties of entity WatchAlarm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable and the cursor offsets in
         * readEntity; the fourth argument marks the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        /**
         * aid carries a unique index, so inserting a second alarm with the same aid fails.
         */
        public final static Property Aid = new Property(1, int.class, "aid", false, "aid");
        public final static Property Repeat = new Property(2, String.class, "repeat", false, "repeat");
        public final static Property Hour = new Property(3, int.class, "hour", false, "hour");
        public final static Property Minute = new Property(4, int.class, "minute", false, "minute");
        public final static Property Enable = new Property(5, int.class, "enable", false, "enable");
    }

    /**
     * One converter instance serves both writes and reads of the repeat column.
     */
    private final WatchAlarm.RepeatConverter repeatConverter = new WatchAlarm.RepeatConverter();


    public WatchAlarmDao(DaoConfig config) {
        super(config);
    }
    
    public WatchAlarmDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The NOT NULL columns map to primitive ints in the entity. The unique index on aid is
        // created right after and honours the same ifNotExists choice.
        db.execSQL("CREATE TABLE " + constraint + "\"T_Alarm\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"aid\" INTEGER NOT NULL ," + // 1: aid
                "\"repeat\" TEXT," + // 2: repeat
                "\"hour\" INTEGER NOT NULL ," + // 3: hour
                "\"minute\" INTEGER NOT NULL ," + // 4: minute
                "\"enable\" INTEGER NOT NULL );"); // 5: enable
        // Add Indexes
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_T_Alarm_aid ON \"T_Alarm\"" +
                " (\"aid\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"T_Alarm\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    public final void bindValues(DatabaseStatement stmt, WatchAlarm entity) {
        // Bindings are cleared first because statements are reused; without it an id or repeat
        // value bound for an earlier entity would stay in place when this entity's value is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAid());
 
        List<Integer> repeat = entity.getRepeat();
        // A null list is stored as NULL, not as an empty converted string.
        if (repeat != null) {
            stmt.bindString(3, repeatConverter.convertToDatabaseValue(repeat));
        }
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getEnable());
    }

    @Override
    public final void bindValues(SQLiteStatement stmt, WatchAlarm entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAid());
 
        List<Integer> repeat = entity.getRepeat();
        if (repeat != null) {
            stmt.bindString(3, repeatConverter.convertToDatabaseValue(repeat));
        }
        stmt.bindLong(4, entity.getHour());
        stmt.bindLong(5, entity.getMinute());
        stmt.bindLong(6, entity.getEnable());
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key lives at the first column after the offset, matching Properties.Id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WatchAlarm readEntity(Cursor cursor, int offset) {
        // The offset lets a joined query place these columns after others: with offset 3, id is
        // read from cursor column 3, aid from 4 and enable from 8. A NULL repeat column yields a
        // null list without calling the converter.
        WatchAlarm entity = new WatchAlarm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // aid
            cursor.isNull(offset + 2) ? null : repeatConverter.convertToEntityProperty(cursor.getString(offset + 2)), // repeat
            cursor.getInt(offset + 3), // hour
            cursor.getInt(offset + 4), // minute
            cursor.getInt(offset + 5) // enable
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WatchAlarm entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column layout as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAid(cursor.getInt(offset + 1));
        entity.setRepeat(cursor.isNull(offset + 2) ? null : repeatConverter.convertToEntityProperty(cursor.getString(offset + 2)));
        entity.setHour(cursor.getInt(offset + 3));
        entity.setMinute(cursor.getInt(offset + 4));
        entity.setEnable(cursor.getInt(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    public final Long updateKeyAfterInsert(WatchAlarm entity, long rowId) {
        // The SQLite row id equals the auto-increment key, so the entity can be updated or deleted
        // by id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WatchAlarm entity) {
        // Returns null both for a null entity and for one that has not yet been inserted.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(WatchAlarm entity) {
        // An entity without an id counts as new; one that has been inserted or loaded has a key.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override    
    public final boolean isEntityUpdateable() {
        // Entities can be written back by id, since id is the primary key.
        return true;
    }
    
}

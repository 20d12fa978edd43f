/*
 * Maps TMusic entities to the TMUSIC table, which has a nullable integer id and a MUSIC text
 * column holding the Music object as a string produced by TMusic.DataConverter. Writes bind
 * columns in Properties order, and reads rebuild entities from the cursor starting at a given
 * offset, each null column giving a null field. The DAO declares no primary key (key type Void),
 * so every key hook returns null or false. The unique index on id is what makes rows with the same
 * id collide when the provider calls insertOrReplace.
 */
package com.velrobex.watch.music.db.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.velrobex.watch.music.db.table.TMusic;
import com.velrobex.watch.music.model.Music;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class TMusicDao extends AbstractDao<TMusic, Void> {

    public static final String TABLENAME = "TMUSIC";

    public static class Properties {
        /**
         * The ordinal 0 matches bind index 1 and cursor offset + 0, and "id" matches the lowercase
         * column name in createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", false, "id");
        public final static Property Music = new Property(1, String.class, "music", false, "MUSIC");
    }

    /**
     * Turns Music into the MUSIC text and back again, for both writes and reads.
     */
    private final  TMusic.DataConverter musicConverter = new TMusic.DataConverter();

    public TMusicDao(DaoConfig config) {
        super(config);
    }

    public TMusicDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"TMUSIC\" (" +
                "\"id\" INTEGER," + // 0: id
                "\"MUSIC\" TEXT);"); // 1: music
        // SQLite treats NULLs as distinct in a unique index, so rows without an id never conflict
        // with each other.
        db.execSQL("CREATE UNIQUE INDEX " + constraint + "IDX_TMUSIC_id ON \"TMUSIC\" (\"id\" ASC);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TMUSIC\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TMusic entity) {
        // Statements are reused across entities. After clearing, a null field leaves its slot
        // unbound, and SQLite stores that slot as NULL instead of the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Music music = entity.getMusic();
        if (music != null) {
            stmt.bindString(2, musicConverter.convertToDatabaseValue(music));
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, for a raw Android statement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, TMusic entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Music music = entity.getMusic();
        if (music != null) {
            stmt.bindString(2, musicConverter.convertToDatabaseValue(music));
        }
    }

    /**
     * With no key column there is nothing to read, so the result is always null.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public TMusic readEntity(Cursor cursor, int offset) {
        // For offset 0, column 0 is read as id and column 1 is converted back into a Music object.
        TMusic entity = new TMusic( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : musicConverter.convertToEntityProperty(cursor.getString(offset + 1)) // music
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TMusic entity, int offset) {
        // Refills an existing entity in place, with the same column order and null handling as the
        // constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMusic(cursor.isNull(offset + 1) ? null : musicConverter.convertToEntityProperty(cursor.getString(offset + 1)));
     }
    
    /**
     * The SQLite rowId is ignored because the entity has no key property to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(TMusic entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(TMusic entity) {
        return null;
    }
    
    /**
     * Returning false means no entity is ever treated as already stored on the basis of a key.
     */
    @Override
    public boolean hasKey(TMusic entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Opens the music database through DaoMaster.OpenHelper and handles version upgrades. It passes
 * the DAO classes given at construction to MusicMigrationHelper.migrate, along with a listener
 * that drops and recreates every table through DaoMaster.
 */
package com.velrobex.watch.music.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velrobex.watch.music.db.greendao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

public class MusicSQLiteOpenHelper extends DaoMaster.OpenHelper {

    private Class<? extends  AbstractDao<?,?>>[] daoClasses;

    @SafeVarargs
    public MusicSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        super(context, name, factory);
        // The varargs array is kept so that onUpgrade migrates exactly these tables.
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
       // The listener field is set during construction, before any open call can reach onUpgrade,
       // so it is never null here.
       MusicMigrationHelper.migrate(db,listener,daoClasses);

    }


    /**
     * Lets the migration helper rebuild the schema through DaoMaster without depending on it
     * directly.
     */
    private MusicMigrationHelper.ReCreateAllTableListener listener = new MusicMigrationHelper.ReCreateAllTableListener() {
        @Override
        public void onCreateAllTables(Database db, boolean ifNotExists) {
            DaoMaster.createAllTables(db, ifNotExists);
        }

        @Override
        public void onDropAllTables(Database db, boolean ifExists) {
            DaoMaster.dropAllTables(db, ifExists);
        }
    };

}

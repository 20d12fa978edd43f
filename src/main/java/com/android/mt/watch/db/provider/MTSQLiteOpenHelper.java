/*
 * Extends greenDAO's open helper so that a schema version change is handed to
 * MusicMigrationHelper, with the DAO classes given at construction.
 */
package com.android.mt.watch.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.mt.watch.db.greendao.DaoMaster;
import com.velrobex.watch.music.db.provider.MusicMigrationHelper;

import org.greenrobot.greendao.AbstractDao;

public class MTSQLiteOpenHelper extends DaoMaster.OpenHelper{
    private Class<? extends AbstractDao<?, ?>>[] daoClasses;
    /**
     * Lets the migration helper create and drop every table through DaoMaster.
     */
    private MusicMigrationHelper.ReCreateAllTableListener listener = new MusicMigrationHelper.ReCreateAllTableListener() {
        @Override
        public void onCreateAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
            DaoMaster.createAllTables(db, ifNotExists);
        }

        @Override
        public void onDropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
            DaoMaster.dropAllTables(db, ifExists);
        }
    };
    public MTSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        super(context, name, factory);
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
        // Runs on any version change, passing the database, the listener and the DAO classes
        // supplied by MTDBManager.
        MusicMigrationHelper.migrate(db, listener, daoClasses);
    }
}

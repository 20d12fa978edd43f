package com.android.mt.watch.db.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.android.mt.watch.db.greendao.DaoMaster;

public class MTSQLiteOpenHelper extends DaoMaster.OpenHelper{
    private Class<? extends j.a.a.a<?, ?>>[] daoClasses;
    /**
     * Lets the migration create and drop every table through DaoMaster, not only those of the
     * listed DAOs.
     */
    private MTMigrationHelper.ReCreateAllTableListener listener = new MTMigrationHelper.ReCreateAllTableListener() {
        @Override
        public void onCreateAllTables(j.a.a.h.a db, boolean ifNotExists) {
            DaoMaster.createAllTables(db, ifNotExists);
        }

        @Override
        public void onDropAllTables(j.a.a.h.a db, boolean ifExists) {
            DaoMaster.dropAllTables(db, ifExists);
        }
    };
    public MTSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, Class<? extends j.a.a.a<?, ?>>... daoClasses) {
        super(context, name, factory);
        this.daoClasses = daoClasses;
    }

    @Override
    public void onUpgrade(j.a.a.h.a db, int oldVersion, int newVersion) {
        // oldVersion and newVersion are not used: every upgrade runs the same migration over the
        // DAO classes given to the constructor.
        MTMigrationHelper.migrate(db, listener, daoClasses);
    }
}

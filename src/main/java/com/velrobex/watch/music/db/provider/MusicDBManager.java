/*
 * Holds a single process-wide handle to music.db. init(context) opens the database writable
 * through MusicSQLiteOpenHelper with TMusicDao as the class to migrate, then creates one
 * DaoSession. getDaoSession and getHelper return null until init has run.
 */
package com.velrobex.watch.music.db.provider;

import android.content.Context;

import com.velrobex.watch.music.db.greendao.DaoMaster;
import com.velrobex.watch.music.db.greendao.DaoSession;
import com.velrobex.watch.music.db.greendao.TMusicDao;

public class MusicDBManager {

    private static final String DB_NAME = "music.db";
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    private MusicSQLiteOpenHelper helper;

    public static MusicDBManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    private static class SingleHolder {
        /**
         * Holder-class idiom: the instance is created when getInstance is first called, and JVM
         * class initialisation makes that thread-safe.
         */
        private static final MusicDBManager INSTANCE = new MusicDBManager();
    }

    public void init(Context mContext) {
        Class[] daos = new Class[1];
        daos[0] = TMusicDao.class;

        helper = new MusicSQLiteOpenHelper(mContext, DB_NAME, null, daos);
        // Opening the database writable is what triggers creation or onUpgrade.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public MusicSQLiteOpenHelper getHelper() {
        return helper;
    }

}

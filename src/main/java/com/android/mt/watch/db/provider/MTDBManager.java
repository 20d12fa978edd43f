/*
 * Holds one process-wide instance that opens the "mtwatch.db" database and exposes its greenDAO
 * session and open helper. The instance is created on the first getInstance call, but init must
 * run before getDaoSession or getHelper, which return null until then.
 */
package com.android.mt.watch.db.provider;

import android.content.Context;

import com.android.mt.watch.db.greendao.DaoMaster;
import com.android.mt.watch.db.greendao.DaoSession;
import com.android.mt.watch.db.greendao.WatchAlarmDao;
import com.android.mt.watch.db.greendao.WatchCurrDataDao;
import com.android.mt.watch.db.greendao.WatchDataDao;

public class MTDBManager {

    private static final String DB_NAME = "mtwatch.db";

    private MTSQLiteOpenHelper helper;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public static MTDBManager getInstance() {
        return SingleHolder.INSTANCE;
    }

    public DaoSession getDaoSession() {
        return this.daoSession;
    }

    public MTSQLiteOpenHelper getHelper() {
        return this.helper;
    }
    public void init(Context context) {
        // These DAO classes are passed to the helper for use during schema migration on upgrade.
        Class[] daos = {WatchAlarmDao.class, WatchDataDao.class, WatchCurrDataDao.class};
        helper = new MTSQLiteOpenHelper(context, DB_NAME, null, daos);
        // Opening a writable database here creates or upgrades the file synchronously; calling
        // init again replaces the helper, master and session.
        daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    public static class SingleHolder {
        private static final MTDBManager INSTANCE = new MTDBManager();

        private SingleHolder() {}
    }
}

/*
 * Holds one DAO per table, all sharing a single database handle. Each DaoConfig from the master's
 * map is copied before its identity scope is set, so sessions opened from the same master keep
 * separate entity caches. Each DAO is also registered under its entity class, which lets the base
 * session's generic insert, load and delete calls find the matching DAO. clear empties all three
 * caches without touching stored rows.
 */
package com.android.mt.watch.db.greendao;

import com.android.mt.watch.db.table.WatchAlarm;
import com.android.mt.watch.db.table.WatchCurrData;
import com.android.mt.watch.db.table.WatchData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig watchAlarmDaoConfig;
    private final DaoConfig watchCurrDataDaoConfig;
    private final DaoConfig watchDataDaoConfig;

    private final WatchAlarmDao watchAlarmDao;
    private final WatchCurrDataDao watchCurrDataDao;
    private final WatchDataDao watchDataDao;

    public DaoSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Copying the template config keeps the identity scope set up here local to this session.
        watchAlarmDaoConfig = new DaoConfig(daoConfigMap.get(WatchAlarmDao.class));
        watchAlarmDaoConfig.initIdentityScope(type);

        watchCurrDataDaoConfig = new DaoConfig(daoConfigMap.get(WatchCurrDataDao.class));
        watchCurrDataDaoConfig.initIdentityScope(type);

        watchDataDaoConfig = new DaoConfig(daoConfigMap.get(WatchDataDao.class));
        watchDataDaoConfig.initIdentityScope(type);

        // DAOs are built only after their configs are initialised, because each one takes its
        // cache from the config it is given.
        watchAlarmDao = new WatchAlarmDao(watchAlarmDaoConfig, this);
        watchCurrDataDao = new WatchCurrDataDao(watchCurrDataDaoConfig, this);
        watchDataDao = new WatchDataDao(watchDataDaoConfig, this);

        registerDao(WatchAlarm.class, watchAlarmDao);
        registerDao(WatchCurrData.class, watchCurrDataDao);
        registerDao(WatchData.class, watchDataDao);
    }
    
    public void clear() {
        // After this, loads build fresh entities from the database instead of returning cached
        // instances.
        watchAlarmDaoConfig.clearIdentityScope();
        watchCurrDataDaoConfig.clearIdentityScope();
        watchDataDaoConfig.clearIdentityScope();
    }

    public WatchAlarmDao getWatchAlarmDao() {
        return watchAlarmDao;
    }

    public WatchCurrDataDao getWatchCurrDataDao() {
        return watchCurrDataDao;
    }

    public WatchDataDao getWatchDataDao() {
        return watchDataDao;
    }

}

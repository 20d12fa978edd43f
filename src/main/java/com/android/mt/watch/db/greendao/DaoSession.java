package com.android.mt.watch.db.greendao;

import com.android.mt.watch.db.table.WatchAlarm;
import com.android.mt.watch.db.table.WatchCurrData;
import com.android.mt.watch.db.table.WatchData;

import j.a.a.c_2;
import j.a.a.i.d_2;
import j.a.a.j.a;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a watchAlarmDaoConfig;
    private final a watchCurrDataDaoConfig;
    private final a watchDataDaoConfig;

    private final WatchAlarmDao watchAlarmDao;
    private final WatchCurrDataDao watchCurrDataDao;
    private final WatchDataDao watchDataDao;

    public DaoSession(j.a.a.h.a db, d_2 type, Map<Class<? extends j.a.a.a<?, ?>>, a>
            daoConfigMap) {
        super(db);

        // Each DAO gets its own config object built from the master's entry, with this session's
        // type applied before the DAO is created.
        watchAlarmDaoConfig = new a(daoConfigMap.get(WatchAlarmDao.class));
        watchAlarmDaoConfig.b(type);

        watchCurrDataDaoConfig = new a(daoConfigMap.get(WatchCurrDataDao.class));
        watchCurrDataDaoConfig.b(type);

        watchDataDaoConfig = new a(daoConfigMap.get(WatchDataDao.class));
        watchDataDaoConfig.b(type);

        watchAlarmDao = new WatchAlarmDao(watchAlarmDaoConfig, this);
        watchCurrDataDao = new WatchCurrDataDao(watchCurrDataDaoConfig, this);
        watchDataDao = new WatchDataDao(watchDataDaoConfig, this);

        // Entities are registered by class, so each entity type maps to exactly one of these DAOs.
        registerDao(WatchAlarm.class, watchAlarmDao);
        registerDao(WatchCurrData.class, watchCurrDataDao);
        registerDao(WatchData.class, watchDataDao);
    }
    
    public void clear() {
        watchAlarmDaoConfig.a();
        watchCurrDataDaoConfig.a();
        watchDataDaoConfig.a();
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

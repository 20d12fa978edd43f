package com.android.mt.watch.provider;

import com.android.mt.watch.db.greendao.WatchDataDao;
import com.android.mt.watch.db.provider.MTDBManager;
import com.android.mt.watch.db.table.WatchData;

import j.a.a.k.g_2;
import j.a.a.k.i_2;

import java.util.List;

/**
 * Reads and deletes WatchData history filtered by mid, and optionally by type and time range.
 */
public class MTHistoryProvider {

    private WatchDataDao dataDao;


    public MTHistoryProvider() {
        dataDao = MTDBManager.getInstance().getDaoSession().getWatchDataDao();
    }


    /**
     * 获取所有历史记录
     */
    public List<WatchData> getAllHistory(String mid) {
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid));

        return dataQueryBuilder.d();
    }


    /**
     * 获取日期段的历史记录
     */
    public List<WatchData> getHistory(String mid, int type, long startTime, long endTime) {

        // BETWEEN includes both ends. With startTime 100 and endTime 200, rows at 100, 150 and 200
        // match. If startTime exceeds endTime, nothing matches.
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        // time BETWEEN startTime AND endTime
        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid), WatchDataDao.Properties.Type.a(type),
                new i_2.b(WatchDataDao.Properties.Time, " BETWEEN ? AND ?", new Object[]{startTime, endTime}));
        return dataQueryBuilder.d();
    }

    /**
     * 获取单个类型的所有记录
     */
    public List<WatchData> getSinglAllHistory(String mid, int type) {
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid), WatchDataDao.Properties.Type.a(type));
        return dataQueryBuilder.d();
    }

    /**
     * 删除日期段的历史记录
     */
    public void delHistory(String mid, int type, long startTime, long endTime) {
        // Uses the same inclusive range as getHistory, so a row at exactly endTime is deleted too.
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        // time BETWEEN startTime AND endTime
        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid), WatchDataDao.Properties.Type.a(type),
                new i_2.b(WatchDataDao.Properties.Time, " BETWEEN ? AND ?", new Object[]{startTime, endTime}));
        dataQueryBuilder.c().c();
    }

    /**
     * 删除单类型所有历史记录
     */
    public void delSinglAllHistory(String mid, int type) {
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid), WatchDataDao.Properties.Type.a(type));
        dataQueryBuilder.c().c();

    }

    public void delUserAllHistory(String mid) {
        g_2<WatchData> dataQueryBuilder = dataDao.queryBuilder();

        dataQueryBuilder.e(WatchDataDao.Properties.Mid.a(mid));
        dataQueryBuilder.c().c();

    }

    public void setHistory(List<WatchData> historyData) {

        // Rows whose key already exists are replaced, not duplicated.
        dataDao.insertOrReplaceInTx(historyData);
    }


}

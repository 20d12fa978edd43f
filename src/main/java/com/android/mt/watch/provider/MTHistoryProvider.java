/*
 * Reads, deletes and writes watch history records in the WatchData greenDAO table. Every query and
 * delete is scoped by a mid value, and most also by an integer type. All of them are built the
 * same way: the conditions passed to where are combined with AND. Deletes run as one statement
 * without detaching cached entities. setHistory stores a batch with insert-or-replace in one
 * transaction.
 */
package com.android.mt.watch.provider;

import com.android.mt.watch.db.greendao.WatchDataDao;
import com.android.mt.watch.db.provider.MTDBManager;
import com.android.mt.watch.db.table.WatchData;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import java.util.List;

public class MTHistoryProvider {

    private WatchDataDao dataDao;


    public MTHistoryProvider() {
        dataDao = MTDBManager.getInstance().getDaoSession().getWatchDataDao();
    }


    /**
     * 获取所有历史记录
     */
    public List<WatchData> getAllHistory(String mid) {
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid));

        return dataQueryBuilder.list();
    }


    /**
     * 获取日期段的历史记录
     */
    public List<WatchData> getHistory(String mid, int type, long startTime, long endTime) {

        // SQL BETWEEN includes both bounds. For example, startTime 1000 and endTime 2000 match
        // rows with time 1000, 1500 and 2000. If startTime is greater than endTime, no row
        // matches.
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        // time BETWEEN startTime AND endTime
        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid), WatchDataDao.Properties.Type.eq(type),
                new WhereCondition.PropertyCondition(WatchDataDao.Properties.Time, " BETWEEN ? AND ?", new Object[]{startTime, endTime}));
        return dataQueryBuilder.list();
    }

    /**
     * 获取单个类型的所有记录
     */
    public List<WatchData> getSinglAllHistory(String mid, int type) {
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid), WatchDataDao.Properties.Type.eq(type));
        return dataQueryBuilder.list();
    }

    /**
     * 删除日期段的历史记录
     */
    public void delHistory(String mid, int type, long startTime, long endTime) {
        // Same three conditions as getHistory, so for a given mid, type and range it removes
        // exactly the rows getHistory would return.
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        // time BETWEEN startTime AND endTime
        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid), WatchDataDao.Properties.Type.eq(type),
                new WhereCondition.PropertyCondition(WatchDataDao.Properties.Time, " BETWEEN ? AND ?", new Object[]{startTime, endTime}));
        dataQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 删除单类型所有历史记录
     */
    public void delSinglAllHistory(String mid, int type) {
        // Removes every record of this type for mid, whatever its time.
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();
        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid), WatchDataDao.Properties.Type.eq(type));
        dataQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * Removes all records for mid across every type.
     */
    public void delUserAllHistory(String mid) {
        QueryBuilder<WatchData> dataQueryBuilder = dataDao.queryBuilder();

        dataQueryBuilder.where(WatchDataDao.Properties.Mid.eq(mid));
        dataQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();

    }

    /**
     * A record whose key matches an existing row replaces it; the whole list is written in one
     * transaction.
     */
    public void setHistory(List<WatchData> historyData) {

        dataDao.insertOrReplaceInTx(historyData);
    }


}

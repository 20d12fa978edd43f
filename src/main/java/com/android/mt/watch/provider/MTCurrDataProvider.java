/*
 * Stores a current-data snapshot per mid value in a greenDAO table and hands it back as
 * MTCurrentData. Each public method delegates to a private DAO helper or to the DAO itself.
 * setCurrentData wraps the model in a new WatchCurrData row and stores it with insert-or-replace,
 * so a row with a matching key is replaced. The constructor needs MTDBManager to already have a
 * DAO session.
 */
package com.android.mt.watch.provider;

import com.android.mt.watch.db.greendao.WatchCurrDataDao;
import com.android.mt.watch.db.provider.MTDBManager;
import com.android.mt.watch.db.table.WatchCurrData;
import com.android.mt.watch.model.MTCurrentData;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MTCurrDataProvider {


    private WatchCurrDataDao currDataDao;

    public MTCurrDataProvider() {
        currDataDao = MTDBManager.getInstance().getDaoSession().getWatchCurrDataDao();
    }

    /**
     * Bulk-deletes rows whose Mid equals mid without detaching cached entities; returns false only
     * when an exception was caught and printed.
     */
    private boolean delete(String mid) {
        boolean success = false;
        try {
            QueryBuilder<WatchCurrData> watchCurrDataBuilder = currDataDao.queryBuilder();
            watchCurrDataBuilder.where(WatchCurrDataDao.Properties.Mid.eq(mid));
            watchCurrDataBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    private void insert(WatchCurrData data) {
        currDataDao.insertOrReplaceInTx(data);
    }


    /**
     * Unlike the delete helper, this has no try block: if several rows share mid, unique() throws
     * to the caller. No match returns null.
     */
    private WatchCurrData query(String mid) {
        QueryBuilder<WatchCurrData> watchCurrDataBuilder = currDataDao.queryBuilder();
        watchCurrDataBuilder.where(WatchCurrDataDao.Properties.Mid.eq(mid));
        WatchCurrData watchCurrData = watchCurrDataBuilder.build().unique();
        return watchCurrData;
    }

    private List<WatchCurrData> queryAll() {
        return currDataDao.queryBuilder().list();
    }

    public boolean deleteData(String mid) {
        return delete(mid);
    }

    /**
     * Removes every row; exceptions from the DAO propagate.
     */
    public void deleteDataAll() {
        currDataDao.deleteAll();
    }

    /**
     * Returns null when no row exists for mid.
     */
    public MTCurrentData getCurrentData(String mid) {
        WatchCurrData watchCurrData = query(mid);

        MTCurrentData currentData = null;
        if (watchCurrData != null) {
            currentData = watchCurrData.getCurrentData();
        }
        return currentData;
    }

    /**
     * An empty table gives an empty list.
     */
    public List<MTCurrentData> getCurrentDataAll() {

        List<WatchCurrData> watchCurrDatas = queryAll();
        List<MTCurrentData> currentDataList = new ArrayList<>();
        for (WatchCurrData current : watchCurrDatas) {
            currentDataList.add(current.getCurrentData());
        }
        return currentDataList;
    }

    /**
     * currentData is stored as given, with no null check on it or on mid.
     */
    public void setCurrentData(String mid, MTCurrentData currentData) {

        WatchCurrData watchCurrData = new WatchCurrData();
        watchCurrData.setCurrentData(currentData);
        watchCurrData.setMid(mid);
        insert(watchCurrData);

    }

}

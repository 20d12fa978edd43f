/*
 * Keeps watch alarms in a greenDAO table and converts between stored WatchAlarm rows and
 * MTAlarm.Alarm model objects. The constructor takes the DAO from the MTDBManager singleton, so
 * that manager must already hold a DAO session when a provider is built. Reads go through queryAll
 * and copy each row's Aid, hour, minute, repeat and enable values into a new model. Writes copy
 * the same five values the other way and store them with insert-or-replace, so a row with an
 * existing key is overwritten. setAlarms first clears the whole table, so the given list becomes
 * the complete new set.
 */
package com.android.mt.watch.provider;

import com.android.mt.watch.db.greendao.WatchAlarmDao;
import com.android.mt.watch.db.provider.MTDBManager;
import com.android.mt.watch.db.table.WatchAlarm;
import com.android.mt.watch.model.MTAlarm;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class MTAlarmProvider {

    /**
     * Resolved once in the constructor and shared by every helper below.
     */
    private WatchAlarmDao watchAlarmDao;

    public MTAlarmProvider() {

        watchAlarmDao = MTDBManager.getInstance().getDaoSession().getWatchAlarmDao();
    }

    /**
     * Issues a single bulk DELETE for rows whose Aid equals aid, and leaves any cached entities
     * attached to the session. Returns false only when an exception was caught and printed.
     */
    private boolean delete(int aid) {
        boolean success = false;
        try {
            QueryBuilder<WatchAlarm> alarmQueryBuilder = watchAlarmDao.queryBuilder();
            alarmQueryBuilder.where(WatchAlarmDao.Properties.Aid.eq(aid));
            alarmQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Returns false only when the DAO threw; the exception is printed, not rethrown.
     */
    private boolean deleteAll() {
        boolean success = false;
        try {
            watchAlarmDao.deleteAll();
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;

    }

    private boolean deleteList(List<WatchAlarm> alarms) {
        boolean success = false;
        try {
            watchAlarmDao.deleteInTx(alarms);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return success;
    }

    /**
     * Runs in one transaction; each alarm whose key already exists replaces the stored row instead
     * of adding a second one.
     */
    private void insert(WatchAlarm... data) {
        watchAlarmDao.insertOrReplaceInTx(data);
    }


    /**
     * unique() throws when more than one row matches; that exception is caught here, so the caller
     * gets null then, just as when no row matches.
     */
    private WatchAlarm query(int aid) {
        WatchAlarm watchAlarm = null;
        try {
            QueryBuilder<WatchAlarm> alarmQueryBuilder = watchAlarmDao.queryBuilder();
            alarmQueryBuilder.where(WatchAlarmDao.Properties.Aid.eq(aid));
            watchAlarm = alarmQueryBuilder.build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return watchAlarm;
    }

    private List<WatchAlarm> queryAll() {
        return watchAlarmDao.queryBuilder().list();
    }


    /**
     * An empty table yields an empty list, never null.
     */
    public List<MTAlarm.Alarm> getAlarms() {
        List<WatchAlarm> watchAlarms = queryAll();
        List<MTAlarm.Alarm> alarms = new ArrayList<>();
        if (watchAlarms == null || watchAlarms.size() == 0) {
            return alarms;
        }
        for (WatchAlarm watchAlarm : watchAlarms) {
            MTAlarm.Alarm alarm = new MTAlarm.Alarm();
            // Only these five fields cross between the two types; a new alarm field must be mapped
            // here and in both setters below.
            alarm.setId(watchAlarm.getAid());;
            alarm.setHour(watchAlarm.getHour());
            alarm.setMinute(watchAlarm.getMinute());
            alarm.setRepeat(watchAlarm.getRepeat());
            alarm.setEnable(watchAlarm.getEnable());

            alarms.add(alarm);
        }
        return alarms;
    }

    public void setAlarm(MTAlarm.Alarm alarm) {
        // A null alarm is ignored and nothing is written.
        if (alarm == null) {
            return;
        }
        WatchAlarm watchAlarm = new WatchAlarm();
        watchAlarm.setAid(alarm.getId());
        watchAlarm.setHour(alarm.getHour());
        watchAlarm.setMinute(alarm.getMinute());
        watchAlarm.setRepeat(alarm.getRepeat());
        watchAlarm.setEnable(alarm.getEnable());
        insert(watchAlarm);
    }

    public void setAlarms(List<MTAlarm.Alarm> alarms) {
        // Clearing first means alarms missing from the new list are gone afterwards; deleteAll's
        // result is ignored, so insertion proceeds even if the clear failed.
        deleteAll();
        List<WatchAlarm> watchAlarms = new ArrayList<>();
        for (MTAlarm.Alarm alarm : alarms) {
            // Null entries are skipped rather than stored as empty rows.
            if (alarm == null) {
                continue;
            }
            WatchAlarm watchAlarm = new WatchAlarm();
            watchAlarm.setAid(alarm.getId());
            watchAlarm.setHour(alarm.getHour());
            watchAlarm.setMinute(alarm.getMinute());
            watchAlarm.setRepeat(alarm.getRepeat());
            watchAlarm.setEnable(alarm.getEnable());
            watchAlarms.add(watchAlarm);
        }
        watchAlarmDao.insertOrReplaceInTx(watchAlarms);

    }

}

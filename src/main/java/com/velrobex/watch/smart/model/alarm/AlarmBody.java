package com.velrobex.watch.smart.model.alarm;

import com.android.mt.watch.model.AlarmItem;

import java.io.Serializable;
import java.util.List;

/**
 * The alarms of the watch as JSON (GET_ALARM answer, SET_ALARM body).
 */
public class AlarmBody implements Serializable {
    private List<AlarmItem> alarms;

    public List<AlarmItem> getAlarms() {
        return alarms;
    }

    public void setAlarms(List<AlarmItem> alarms) {
        this.alarms = alarms;
    }
}

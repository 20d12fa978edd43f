package com.bralelio.net.model.health;

import com.bralelio.net.model.health.SleepItem;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class UpSleepModel implements Serializable {

    private List<SleepItem> list;

    public UpSleepModel() {
    }

    public UpSleepModel(List<SleepItem> list) {
        this.list = list;
    }

    public List<SleepItem> getList() {
        return list;
    }

    public void setList(List<SleepItem> list) {
        this.list = list;
    }
}

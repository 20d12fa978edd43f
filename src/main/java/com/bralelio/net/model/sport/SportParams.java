package com.bralelio.net.model.sport;

import com.bralelio.net.model.sport.RecordValue;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class SportParams implements Serializable {

    private List<RecordValue> list;

    public List<RecordValue> getList() {
        return list;
    }

    public void setList(List<RecordValue> list) {
        this.list = list;
    }
}

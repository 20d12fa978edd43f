package com.bralelio.net.model.sport;

import com.bralelio.net.model.sport.RecordHisModel;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class RecordGroupModel implements Serializable {

    private String cdate;
    private int index;
    private boolean end;
    private boolean once;
    private List<RecordHisModel> list;

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public boolean isOnce() {
        return once;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public List<RecordHisModel> getList() {
        return list;
    }

    public void setList(List<RecordHisModel> list) {
        this.list = list;
    }
}

package com.bralelio.net.health;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TaRecordParams implements Serializable {

    private int page;
    private int pagesize;
    private long start;
    private long end;
    private int subclass;
    private int traintyp;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public int getSubclass() {
        return subclass;
    }

    public void setSubclass(int subclass) {
        this.subclass = subclass;
    }

    public int getTraintyp() {
        return traintyp;
    }

    public void setTraintyp(int traintyp) {
        this.traintyp = traintyp;
    }
}

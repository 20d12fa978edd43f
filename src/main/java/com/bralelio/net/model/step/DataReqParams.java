package com.bralelio.net.model.step;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class DataReqParams implements Serializable {

    private int measuretype;
    private int page;
    private int rows;
    private String effdate;
    private String durtime;

    public int getMeasuretype() {
        return measuretype;
    }

    public void setMeasuretype(int measuretype) {
        this.measuretype = measuretype;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public String getEffdate() {
        return effdate;
    }

    public void setEffdate(String effdate) {
        this.effdate = effdate;
    }

    public String getDurtime() {
        return durtime;
    }

    public void setDurtime(String durtime) {
        this.durtime = durtime;
    }
}

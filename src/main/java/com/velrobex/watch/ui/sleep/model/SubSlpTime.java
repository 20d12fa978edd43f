package com.velrobex.watch.ui.sleep.model;

import java.util.Arrays;

/**
 * One sleep stage of a week chart column: its start and end (Unix seconds), the same as chart
 * y values, the duration text and the chart value pair.
 */
public class SubSlpTime {
    private long start;
    private long end;
    private float ystart;
    private float yend;
    private String total;
    private Object[] valueObj;

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setYstart(float ystart) {
        this.ystart = ystart;
    }

    public float getYend() {
        return yend;
    }

    public void setYend(float yend) {
        this.yend = yend;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public Object[] getValueObj() {
        return valueObj;
    }

    public void setValueObj(Object[] valueObj) {
        this.valueObj = valueObj;
    }

    @Override
    public String toString() {
        return "SubSlpTime{start=" + start + ", end=" + end + ", ystart=" + ystart + ", yend=" + yend
                + ", total='" + total + "', valueObj=" + Arrays.toString(valueObj) + '}';
    }
}

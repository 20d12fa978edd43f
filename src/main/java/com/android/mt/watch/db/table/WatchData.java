package com.android.mt.watch.db.table;

/**
 * 历史数据 (table T_HisData): one history value of a watch, by type and time.
 */
public class WatchData {

    private Long id;
    private String mid;
    private int type;
    private String value;
    private Long time;

    public WatchData(Long id, String mid, int type, String value, Long time) {
        this.id = id;
        this.mid = mid;
        this.type = type;
        this.value = value;
        this.time = time;
    }

    public WatchData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }
}

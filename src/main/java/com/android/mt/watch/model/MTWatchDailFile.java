/*
 * MTFile subclass that adds a uid; the three-argument constructor leaves uid at 0 until setUid is
 * called.
 */
package com.android.mt.watch.model;

public class MTWatchDailFile extends MTFile {


    private int uid;


    public MTWatchDailFile(int fid, String path, long df) {
        super(fid, path, df);
    }

    public MTWatchDailFile(int fid, String path, long df, int uid) {
        super(fid, path, df);
        this.uid = uid;
    }


    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}

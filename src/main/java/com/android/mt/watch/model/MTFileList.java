/*
 * Serializable container pairing an int type with a list of ItemFile entries. Each ItemFile
 * extends MTFile and adds uid, artist and dur, all read and set through plain accessors.
 */
package com.android.mt.watch.model;

import java.io.Serializable;
import java.util.List;

public class MTFileList implements Serializable {

    private int type;
    private List<ItemFile> list;

    public List<ItemFile> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public void setList(List<ItemFile> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Nested static class, so it can be created and serialized without an MTFileList instance.
     */
    public static class ItemFile extends MTFile{
        private int uid;

        private String artist;
        /**
         * Stored as long; the unit is not fixed by this class.
         */
        private long dur;

        public String getArtist() {
            return artist;
        }

        public long getDur() {
            return dur;
        }

        public int getUid() {
            return uid;
        }

        public void setArtist(String artist) {
            this.artist = artist;
        }

        public void setDur(long dur) {
            this.dur = dur;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}

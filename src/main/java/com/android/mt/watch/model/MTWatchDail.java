/*
 * Serializable pair of a uid and a zip File, carried inside MTParams under the dail key, so this
 * class must stay Serializable.
 */
package com.android.mt.watch.model;

import java.io.File;
import java.io.Serializable;

public class MTWatchDail implements Serializable {

    /**
     * 终端id
     */
    private int uid;
    private File zipfile;

    public int getUid() {
        return uid;
    }

    public File getZipfile() {
        return zipfile;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setZipfile(File zipfile) {
        this.zipfile = zipfile;
    }
}

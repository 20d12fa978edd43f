/*
 * MTFile subclass adding an int isForced value and the MTVersionInfo.FWVersion it carries as
 * newVersion.
 */
package com.android.mt.watch.model;

public class MTOTAFile extends MTFile{
    /**
     * An int rather than a boolean; the values it may take are not checked here.
     */
    private int isForced;
    private MTVersionInfo.FWVersion newVersion;

    public int getIsForced() {
        return isForced;
    }

    public MTVersionInfo.FWVersion getNewVersion() {
        return newVersion;
    }

    public void setIsForced(int isForced) {
        this.isForced = isForced;
    }

    public void setNewVersion(MTVersionInfo.FWVersion newVersion) {
        this.newVersion = newVersion;
    }
}

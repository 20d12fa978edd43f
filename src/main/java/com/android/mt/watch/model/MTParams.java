/*
 * Packs the arguments of one watch command into a Parcelable so they can be passed through a
 * Parcel: a command type, a JSON string, an on/off flag and a set of optional Serializable
 * payloads. Callers fill it through the setters and read it back through the getters.
 * writeToParcel and the Parcel constructor must write and read in the same order. The payloads
 * travel in one Bundle under fixed keys, and any payload left null comes back as null.
 */
package com.android.mt.watch.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.mt.watch.api.MTType;

import java.io.File;

public class MTParams implements Parcelable {

    /**
     * Sent as its enum ordinal, so the writing and reading sides must share the same MTType
     * constant order.
     */
    private MTType mttype;
    private String json;
    private boolean enable;
    private File file;
    private MTUserData userData;
    private MTTime mtTime;
    private MTWatchDail dail;
    private MTAlarm mtAlarm;
    private MTOTAFile mtotaFile;
    private MTDeleteFiles deleteFiles;
    private MTHistParam histParam;


    public MTWatchDail getDail() {
        return dail;
    }

    public MTDeleteFiles getDeleteFiles() {
        return deleteFiles;
    }

    public File getFile() {
        return file;
    }

    public MTHistParam getHistParam() {
        return histParam;
    }

    public String getJson() {
        return json;
    }

    public MTAlarm getMtAlarm() {
        return mtAlarm;
    }

    public MTTime getMtTime() {
        return mtTime;
    }

    public MTOTAFile getMtotaFile() {
        return mtotaFile;
    }

    public MTType getMttype() {
        return mttype;
    }

    public MTUserData getUserData() {
        return userData;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setDail(MTWatchDail dail) {
        this.dail = dail;
    }

    public void setDeleteFiles(MTDeleteFiles deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public void setHistParam(MTHistParam histParam) {
        this.histParam = histParam;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setMtAlarm(MTAlarm mtAlarm) {
        this.mtAlarm = mtAlarm;
    }

    public void setMtTime(MTTime mtTime) {
        this.mtTime = mtTime;
    }

    public void setMtotaFile(MTOTAFile mtotaFile) {
        this.mtotaFile = mtotaFile;
    }

    public void setMttype(MTType mttype) {
        this.mttype = mttype;
    }

    public void setUserData(MTUserData userData) {
        this.userData = userData;
    }

    /**
     * 序列化内容
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 序列化
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a null type and the reader maps it back to null; otherwise the ordinal,
        // e.g. 2 for the third constant, indexes MTType.values() on read.
        dest.writeInt(this.mttype == null ? -1 : this.mttype.ordinal());

        dest.writeString(this.json);
        dest.writeByte((byte) (enable ? 1 : 0)); //enable
        // Each payload is stored as a Serializable under a key the constructor reads back;
        // changing a key on only one side yields null on the other.
        Bundle map = new Bundle();
        map.putSerializable("file", file);
        map.putSerializable("userdata", userData);
        map.putSerializable("mtTime", mtTime);
        map.putSerializable("dail", dail);
        map.putSerializable("mtAlarm", mtAlarm);
        map.putSerializable("mtotaFile", mtotaFile);
        map.putSerializable("deleteFiles", deleteFiles);

        map.putSerializable("histParam", histParam);
        dest.writeBundle(map);
    }

    /**
     * Required by the Parcelable contract to rebuild an MTParams from a parcel and to allocate
     * typed arrays.
     */
    public static final Creator<MTParams> CREATOR = new Creator<MTParams>() {
        @Override
        public MTParams createFromParcel(Parcel in) {
            return new MTParams(in);
        }

        @Override
        public MTParams[] newArray(int size) {
            return new MTParams[size];
        }
    };

    public MTParams(Parcel in) {

        // Reads in exactly the order writeToParcel wrote: type int, JSON string, enable byte, then
        // the payload Bundle.
        int tmpMttype = in.readInt();
        this.mttype = tmpMttype == -1 ? null : MTType.values()[tmpMttype];

        this.json = in.readString();
        this.enable = in.readByte() != 0; //enable
        Bundle map = in.readBundle();
        // Each cast must match the type stored under that key; an absent key gives null, not an
        // exception.
        this.file = (File) map.getSerializable("file");
        this.userData = (MTUserData) map.getSerializable("userdata");
        this.mtTime = (MTTime) map.getSerializable("mtTime");
        this.dail = (MTWatchDail) map.getSerializable("dail");
        this.mtAlarm = (MTAlarm) map.getSerializable("mtAlarm");
        this.mtotaFile = (MTOTAFile) map.getSerializable("mtotaFile");
        this.deleteFiles = (MTDeleteFiles) map.getSerializable("deleteFiles");
        this.histParam = (MTHistParam) map.getSerializable("histParam");

    }

    /**
     * Used by callers that fill the object through setters; payloads start null and enable false.
     */
    public MTParams() {
    }
}

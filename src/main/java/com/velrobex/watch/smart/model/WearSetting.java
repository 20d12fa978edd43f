package com.velrobex.watch.smart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;

/**
 * Settings of the paired watch kept on the phone (WearPreferences): whether notifications are
 * forwarded, and the drink-water reminder.
 */
public class WearSetting implements Parcelable {

    private boolean openNotice;
    private WaterRemind waterRemind;

    public WearSetting() {
    }

    protected WearSetting(Parcel in) {
        openNotice = in.readInt() != 0;
        waterRemind = in.readParcelable(WaterRemind.class.getClassLoader());
    }

    public static final Creator<WearSetting> CREATOR = new Creator<WearSetting>() {
        @Override
        public WearSetting createFromParcel(Parcel in) {
            return new WearSetting(in);
        }

        @Override
        public WearSetting[] newArray(int size) {
            return new WearSetting[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(openNotice ? 1 : 0);
        dest.writeParcelable(waterRemind, flags);
    }

    public boolean isOpenNotice() {
        return openNotice;
    }

    public void setOpenNotice(boolean openNotice) {
        this.openNotice = openNotice;
    }

    public WaterRemind getWaterRemind() {
        return waterRemind;
    }

    public void setWaterRemind(WaterRemind waterRemind) {
        this.waterRemind = waterRemind;
    }
}

/*
 * Collects the whole water reminder configuration into one Parcelable: a master on/off flag, the
 * daily and interval reminder settings, and a water target. The nested reminders are written as
 * Parcelables and rebuilt with their own class loaders. The Parcel constructor reads the four
 * fields in exactly the order writeToParcel writes them.
 */
package com.velrobex.watchapp.healthuikit.water.remind;

import android.os.Parcel;
import android.os.Parcelable;

public class WaterRemind implements Parcelable {
    private boolean isOpen;
    /**
     * Null after the empty constructor until set. writeParcelable and readParcelable carry a null
     * through the Parcel.
     */
    private DaiyRemind daiyRemind;
    private IntervalRemind intervalRemind;
    private int waterTarget;

    public WaterRemind() {
    }

    public WaterRemind(boolean isOpen, DaiyRemind daiyRemind, IntervalRemind intervalRemind, int waterTarget) {
        this.isOpen = isOpen;
        this.daiyRemind = daiyRemind;
        this.intervalRemind = intervalRemind;
        this.waterTarget = waterTarget;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public DaiyRemind getDaiyRemind() {
        return daiyRemind;
    }

    public void setDaiyRemind(DaiyRemind daiyRemind) {
        this.daiyRemind = daiyRemind;
    }

    public IntervalRemind getIntervalRemind() {
        return intervalRemind;
    }

    public void setIntervalRemind(IntervalRemind intervalRemind) {
        this.intervalRemind = intervalRemind;
    }

    public int getWaterTarget() {
        return waterTarget;
    }

    public void setWaterTarget(int waterTarget) {
        this.waterTarget = waterTarget;
    }

    protected WaterRemind(Parcel in) {
        isOpen = in.readByte() != 0;
        // Passing each class's loader lets readParcelable find the nested Creator when the Parcel
        // is read back.
        daiyRemind = in.readParcelable(DaiyRemind.class.getClassLoader());
        intervalRemind = in.readParcelable(IntervalRemind.class.getClassLoader());
        waterTarget = in.readInt();
    }

    public static final Creator<WaterRemind> CREATOR = new Creator<WaterRemind>() {
        @Override
        public WaterRemind createFromParcel(Parcel in) {
            return new WaterRemind(in);
        }

        @Override
        public WaterRemind[] newArray(int size) {
            return new WaterRemind[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is flag byte, daily reminder, interval reminder, then target int. Any new field
        // must be added at the same position here and in the Parcel constructor.
        dest.writeByte((byte) (isOpen?1:0));
        dest.writeParcelable(daiyRemind, flags);
        dest.writeParcelable(intervalRemind, flags);
        dest.writeInt(waterTarget);
    }
}

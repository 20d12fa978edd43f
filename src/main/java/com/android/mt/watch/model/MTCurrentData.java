/*
 * Groups eight ValueItem fields into one parcelable snapshot of current readings. Each field is
 * written with writeParcelable, which stores the concrete class name ahead of the data. The Parcel
 * constructor reads the fields back one by one using ValueItem's class loader. The order of writes
 * and reads, hr through distance, must stay identical, since a Parcel is read purely by position.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTCurrentData implements Parcelable {
    private ValueItem hr;
    private ValueItem spo2;
    private ValueItem stress;
    private ValueItem steps;
    private ValueItem duration;
    private ValueItem standup;
    private ValueItem calories;
    private ValueItem distance;

    public ValueItem getCalories() {
        return calories;
    }

    public ValueItem getDistance() {
        return distance;
    }

    public ValueItem getDuration() {
        return duration;
    }

    public ValueItem getHr() {
        return hr;
    }

    public ValueItem getSpo2() {
        return spo2;
    }

    public ValueItem getStandup() {
        return standup;
    }

    public ValueItem getSteps() {
        return steps;
    }

    public ValueItem getStress() {
        return stress;
    }

    public void setCalories(ValueItem calories) {
        this.calories = calories;
    }

    public void setDistance(ValueItem distance) {
        this.distance = distance;
    }

    public void setDuration(ValueItem duration) {
        this.duration = duration;
    }

    public void setHr(ValueItem hr) {
        this.hr = hr;
    }

    public void setSpo2(ValueItem spo2) {
        this.spo2 = spo2;
    }

    public void setStandup(ValueItem standup) {
        this.standup = standup;
    }

    public void setSteps(ValueItem steps) {
        this.steps = steps;
    }

    public void setStress(ValueItem stress) {
        this.stress = stress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable accepts null and writes a null marker, so an unset reading is read back
        // as null rather than failing.
        dest.writeParcelable(this.hr, flags);
        dest.writeParcelable(this.spo2, flags);
        dest.writeParcelable(this.stress, flags);
        dest.writeParcelable(this.steps, flags);
        dest.writeParcelable(this.duration, flags);
        dest.writeParcelable(this.standup, flags);
        dest.writeParcelable(this.calories, flags);
        dest.writeParcelable(this.distance, flags);
    }

    public MTCurrentData() {
    }

    public MTCurrentData(Parcel in) {
        // The class loader comes from ValueItem so the stored class name can be resolved; each of
        // the eight reads must follow the same order as the writes, otherwise values land in the
        // wrong fields.
        this.hr = in.readParcelable(ValueItem.class.getClassLoader());
        this.spo2 = in.readParcelable(ValueItem.class.getClassLoader());
        this.stress = in.readParcelable(ValueItem.class.getClassLoader());
        this.steps = in.readParcelable(ValueItem.class.getClassLoader());
        this.duration = in.readParcelable(ValueItem.class.getClassLoader());
        this.standup = in.readParcelable(ValueItem.class.getClassLoader());
        this.calories = in.readParcelable(ValueItem.class.getClassLoader());
        this.distance = in.readParcelable(ValueItem.class.getClassLoader());
    }

    /**
     * Lets Parcel and nested readParcelable calls rebuild an MTCurrentData without knowing its
     * layout.
     */
    public static final Parcelable.Creator<MTCurrentData> CREATOR = new Parcelable.Creator<MTCurrentData>() {
        @Override
        public MTCurrentData createFromParcel(Parcel source) {
            return new MTCurrentData(source);
        }

        @Override
        public MTCurrentData[] newArray(int size) {
            return new MTCurrentData[size];
        }
    };
}

/*
 * Bundles eight int settings about a user (age, gender, height, weight, steps, fatBurTime, stand
 * and hourType) into one parcelable value. No field is checked or converted: each setter stores
 * its argument as given, so any units or ranges are fixed by the callers. writeToParcel and the
 * Parcel constructor walk the fields in the same order. Because every field is an int, a swapped
 * pair would still read without error but yield wrong values.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTUserData implements Parcelable {

    private int age;
    private int gender;
    private int height;
    private int weight;
    private int steps;
    private int fatBurTime;
    private int stand;
    private int hourType;

    public int getAge() {
        return age;
    }

    public int getFatBurTime() {
        return fatBurTime;
    }

    public int getGender() {
        return gender;
    }

    public int getHeight() {
        return height;
    }

    public int getHourType() {
        return hourType;
    }

    public int getStand() {
        return stand;
    }

    public int getSteps() {
        return steps;
    }

    public int getWeight() {
        return weight;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setFatBurTime(int fatBurTime) {
        this.fatBurTime = fatBurTime;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setHourType(int hourType) {
        this.hourType = hourType;
    }

    public void setStand(int stand) {
        this.stand = stand;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is age, gender, height, weight, steps, fatBurTime, stand, hourType; the
        // constructor below reads in exactly this sequence.
        dest.writeInt(this.age);
        dest.writeInt(this.gender);
        dest.writeInt(this.height);
        dest.writeInt(this.weight);
        dest.writeInt(this.steps);
        dest.writeInt(this.fatBurTime);
        dest.writeInt(this.stand);
        dest.writeInt(this.hourType);
    }

    public MTUserData() {
    }

    /**
     * Every field defaults to 0 with the no-argument constructor; this one overwrites all eight
     * from the parcel.
     */
    public MTUserData(Parcel in) {
        this.age = in.readInt();
        this.gender = in.readInt();
        this.height = in.readInt();
        this.weight = in.readInt();
        this.steps = in.readInt();
        this.fatBurTime = in.readInt();
        this.stand = in.readInt();
        this.hourType = in.readInt();
    }

    /**
     * Lets Parcel build MTUserData values and arrays of them.
     */
    public static final Parcelable.Creator<MTUserData> CREATOR = new Parcelable.Creator<MTUserData>() {
        @Override
        public MTUserData createFromParcel(Parcel source) {
            return new MTUserData(source);
        }

        @Override
        public MTUserData[] newArray(int size) {
            return new MTUserData[size];
        }
    };
}

/*
 * Describes a delete request made of a count, a type and an array of uids, and carries it through
 * a Parcel.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTDeleteFiles implements Parcelable {

    private int count;
    private int type;
    private int[] uids;

    public int getCount() {
        return count;
    }

    public int getType() {
        return type;
    }

    public int[] getUids() {
        return uids;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUids(int[] uids) {
        this.uids = uids;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.count);
        dest.writeInt(this.type);
        // The array length is written ahead of the array itself, and the reader uses it to
        // allocate the destination. A null uids is sent as a zero length and an empty array, so it
        // arrives as an empty array, not null.
        if (uids != null) {
            dest.writeInt(uids.length);
            dest.writeIntArray(this.uids);
        } else {
            dest.writeInt(0);
            dest.writeIntArray(new int[0]);
        }
    }

    public MTDeleteFiles() {
    }

    public MTDeleteFiles(Parcel in) {
        this.count = in.readInt();
        this.type = in.readInt();
        // readIntArray checks that the length stored with the array equals the size allocated here
        // and throws if they differ, so this read must stay in step with the length written first.
        this.uids = new int[in.readInt()];
        in.readIntArray(this.uids);
    }

    public static final Parcelable.Creator<MTDeleteFiles> CREATOR = new Parcelable.Creator<MTDeleteFiles>() {
        @Override
        public MTDeleteFiles createFromParcel(Parcel source) {
            return new MTDeleteFiles(source);
        }

        @Override
        public MTDeleteFiles[] newArray(int size) {
            return new MTDeleteFiles[size];
        }
    };
}

/*
 * Parcelable holding one isCnA2dp flag. The flag is parcelled as a single byte and restored from
 * it.
 */
package com.android.mt.watch.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MTConfig implements Parcelable{
    private boolean isCnA2dp = false;

    public boolean isCnA2dp() {
        return isCnA2dp;
    }

    public void setCnA2dp(boolean cnA2dp) {
        isCnA2dp = cnA2dp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Parcel has no boolean writer here, so true is written as 1 and false as 0.
        parcel.writeByte((byte) (isCnA2dp? 1:0));
    }

    public MTConfig(){}
    public MTConfig(Parcel parcel){
        // Any non-zero byte reads back as true.
        isCnA2dp = parcel.readByte()!=0;
    }

    public static final Parcelable.Creator<MTConfig> CREATOR = new Creator<MTConfig>() {
        @Override
        public MTConfig createFromParcel(Parcel parcel) {
            return new MTConfig(parcel);
        }

        @Override
        public MTConfig[] newArray(int i) {
            return new MTConfig[i];
        }
    };
}

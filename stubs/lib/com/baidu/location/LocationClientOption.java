/*
 * Stand-in for the Baidu location SDK's options: whether an address is wanted and whether one
 * fix is enough.
 */
package com.baidu.location;

public class LocationClientOption {
    private boolean needAddress = true;
    private boolean onceLocation = true;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}

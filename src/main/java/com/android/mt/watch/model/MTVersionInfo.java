/*
 * Holds a code, a MAC address string and a three-part firmware version whose parts are printed in
 * major, mid, minor order.
 */
package com.android.mt.watch.model;

import java.io.Serializable;

public class MTVersionInfo implements Serializable {

    private int code;
    private String macAddress;
    private FWVersion fwVersion;


    public int getCode() {
        return code;
    }

    public FWVersion getFwVersion() {
        return fwVersion;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFwVersion(FWVersion fwVersion) {
        this.fwVersion = fwVersion;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public static class FWVersion implements Serializable {


        private int minor;
        private int major;
        private int mid;

        public int getMajor() {
            return major;
        }

        public int getMid() {
            return mid;
        }

        public int getMinor() {
            return minor;
        }

        /**
         * Orders the parts major, mid, minor regardless of field order; major 1, mid 2, minor 3
         * gives 1.2.3.
         */
        public String getVersionStr() {
            return String.format("%1$d.%2$d.%3$d", major, mid, minor);
        }

        public void setMajor(int major) {
            this.major = major;
        }

        public void setMid(int mid) {
            this.mid = mid;
        }

        public void setMinor(int minor) {
            this.minor = minor;
        }

        @Override
        public String toString() {
            // Same layout with a leading v, so the values above give v1.2.3.
            return String.format("v%1$d.%2$d.%3$d", major, mid, minor);
        }
    }

}

package com.android.mt.watch.net.otaup;

/**
 * The OTA server's answer to ota/get (JSON): its data holds the download address, version ("major.minor.mid") and whether it is forced.
 */
public class NetOtaMode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String downurl;
        private int force;
        private String version;

        public String getDownurl() {
            return downurl;
        }

        public int getForce() {
            return force;
        }

        public String getVersion() {
            return version;
        }
    }
}

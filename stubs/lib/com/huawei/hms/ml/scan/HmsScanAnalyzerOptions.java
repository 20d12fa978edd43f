/*
 * Stand-in for HMS ScanKit (com.huawei.hms). Scanning needs a camera, which is a device and is not
 * rebuilt: the scan screen shows its title and ends without a result when the user leaves it.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
    public final int mode;

    private HmsScanAnalyzerOptions(int mode) {
        this.mode = mode;
    }

    public static class Creator {
        private int mode;

        public Creator setHmsScanTypes(int type, int... others) {
            mode = type;
            for (int t : others) {
                mode |= t;
            }
            return this;
        }

        public HmsScanAnalyzerOptions create() {
            return new HmsScanAnalyzerOptions(mode);
        }
    }
}

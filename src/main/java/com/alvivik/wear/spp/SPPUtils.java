/*
 * Converts between a MAC string and an SPP address by changing only the first two hex characters
 * and keeping the rest; null or empty input gives "".
 */
package com.alvivik.wear.spp;

import com.android.mt.watch.utils.DataUtil;

public class SPPUtils {

    /**
     *  <h1>MAC地址转SPP地址</h1>
     *  清除MAC地址第一字节的高两位
     */
    public static String getSPPAddress(String mac){

        if (mac == null || "".equals(mac)) return "";

        String mac0 = mac.substring(0, 2);

        // Masking with 63 (0x3F) keeps the low six bits, so a first byte of 0xC5 becomes 0x05.
        int imac0 = DataUtil.bytesIntLittle(DataUtil.hexToByte(mac0), 1) & 63;

        String mac0Byte = DataUtil.byteToHex(DataUtil.intToByteLittle(imac0, 1));

        String spp = mac0Byte +mac.substring(2, mac.length());
        return spp;
    }

    /**
     * <h1>SPP地址转MAC地址</h1>
     * 置位SPP地址第一字节的高两位
     */
    public static String getSPPAddressMac(String spp){

        if (spp == null || "".equals(spp)) return "";

        String spp0 = spp.substring(0, 2);

        // OR with 192 (0xC0) turns 0x05 back into 0xC5, so a round trip restores the MAC only when
        // both top bits were set.
        int ispp0 = DataUtil.bytesIntLittle(DataUtil.hexToByte(spp0), 1) | 192;

        String ispp0Byte = DataUtil.byteToHex(DataUtil.intToByteLittle(ispp0, 1));

        String mac = ispp0Byte + spp.substring(2, spp.length());
        return mac;
    }
}

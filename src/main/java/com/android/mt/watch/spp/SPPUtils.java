/*
 * Derives an address from a colon-free or colon-separated device address by changing only its
 * first byte.
 */
package com.android.mt.watch.spp;

import com.android.mt.watch.utils.DataUtil;

public class SPPUtils {



    public static String getSPPAddress(String address) {

        // Null or empty input gives an empty string; any other input needs at least two
        // characters, or substring throws.
        if (address != null && !"".equals(address)) {
            //计算mac地址
            String front = address.substring(0, 2);
            byte bmx = (byte) DataUtil.bytesIntLittle(DataUtil.hexToByte(front), 1);
            //00111111
            byte bmxdad = (byte) (bmx & 63);
            //addressSPP
            return DataUtil.byteToHex(DataUtil.intToByteLittle(bmxdad, 1)) + address.substring(2, address.length());
        }
        return "";
    }
}

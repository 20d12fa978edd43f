/*
 * Packs custom dial settings into little-endian byte arrays for the watch: a fixed six-byte
 * summary record and a variable-length header for one file, built with DataUtil's int-to-bytes and
 * merge helpers.
 */
package com.velrobex.watch.smart.ui.dial.presener;

import com.velrobex.watch.common.util.DataUtil;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;

import java.io.File;

public class CusDialDataUtil {
    /**
     * Layout: watch id in 2 bytes, then eltype, watchstyle, color and a fixed value 2 in one byte
     * each, for 6 bytes in all.
     */
    public static byte[] formatCusSumParams(CustomDialModel customDialModel) {
        int watchid = customDialModel.getWatchid();
        int eltype = customDialModel.getEltype();
        int watchstyle = customDialModel.getWatchstyle();
        int color = customDialModel.getColor();
        return DataUtil.byteMergerAll(DataUtil.intToByteLittle(watchid, 2),
                DataUtil.intToByteLittle(eltype, 1),
                DataUtil.intToByteLittle(watchstyle, 1),
                DataUtil.intToByteLittle(color, 1),
                DataUtil.intToByteLittle(2, 1));
    }

    /**
     * Example: a 100-byte file named "a.lzma" gives 2+1+1+1+6+4 = 15 bytes; the length byte counts
     * the characters of the name, and watchstyle and color come from the arguments, not the model.
     */
    public static byte[] formatFileParams(CustomDialModel customDialModel, int watchstyle,
                                          int color, String filepath) {
        int watchid = customDialModel.getWatchid();
        File file = new File(filepath);
        int namelen = file.getName().length();
        String name = file.getName();
        int filesize = (int) file.length();

        return DataUtil.byteMergerAll(DataUtil.intToByteLittle(watchid, 2),
                DataUtil.intToByteLittle(watchstyle, 1),
                DataUtil.intToByteLittle(color, 1),
                DataUtil.intToByteLittle(namelen, 1),
                name.getBytes(),
                DataUtil.intToByteLittle(filesize, 4));
    }
}

/*
 * Compares three-part dotted version strings numerically, and inserts a separator into a bare
 * 12-digit hex MAC string.
 */
package com.android.mt.watch.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 操作工具
 */
public class VersionUtil {
    /*
     * 比较版本号，格式为：0.0.1
     */
    public static Integer compareVersion(String version1, String version2) {
        // Returns -1, 0 or 1 from the first part that differs, so 1.10.0 ranks above 1.9.0. A null
        // version, a part count other than three, or a non-numeric part all return -2.
        Integer flag = null;
        try {
            if (version1 == null || version2 == null) {
                throw new IllegalArgumentException("Bad version number");
            }
            String[] strs1 = version1.split("\\.");
            String[] strs2 = version2.split("\\.");
            if (strs1.length != 3 || strs2.length != 3) {
                throw new IllegalArgumentException("Bad version number");
            }
            for (int i=0; i < strs1.length; i++) {
                Integer v1 = Integer.parseInt(strs1[i]);
                Integer v2 = Integer.parseInt(strs2[i]);
                int result = v1 - v2;
                flag = Integer.compare(result, 0);
                if (flag != 0) break;
            }
            return flag;
        }catch (Exception e){
            return -2;
        }
    }

    /**
     * Input that is not exactly 12 hex digits is returned unchanged; otherwise the result is six
     * pairs joined by five copies of space, with none after the last pair.
     */
    public static String formatMac(String mac,String space) {
        String rs="[0-9a-fA-F]{12}";
        Pattern  pattern = Pattern.compile(rs);
        Matcher matcher = pattern.matcher(mac);
        if(!matcher.matches()) return mac;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            sb.append(mac.charAt(i));
            if (((i & 0x1)==1)&&(i<=9)){//每两个字符后加入分隔符
                sb.append(space);
            }
        }
        return sb.toString();

    }

}

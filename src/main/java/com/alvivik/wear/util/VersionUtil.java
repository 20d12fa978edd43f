/*
 * Version-string comparison and MAC-address string helpers. compareVersion compares dotted numbers
 * field by field and uses -2 for any input it cannot compare, which compareToVersion reads as "not
 * higher". formatUrlMac reverses the order of a MAC's groups and reformats them through formatMac,
 * which puts the separator back only into a bare 12-hex-digit string.
 */
package com.alvivik.wear.util;

import android.text.TextUtils;

import com.android.mt.watch.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VersionUtil {


    public static boolean compareToVersion(String version1, String version2) {
        boolean isHigher = false;
        Integer result = compareVersion(version1, version2);
        // The -2 error code is below 1, so versions that cannot be compared are reported as not
        // higher.
        if (result >=1) {
            isHigher = true;
        }
        return isHigher;
    }



    public static Integer compareVersion(String version1, String version2) {
        Integer result = null;
        try {
            if (TextUtils.isEmpty(version1) || TextUtils.isEmpty(version2)) {
                return -2;
            }
            String[] version1Array = version1.split("\\.");
            String[] version2Array = version2.split("\\.");
            // Versions with different numbers of fields, such as "1.2" and "1.2.0", are treated as
            // not comparable.
            if (version1Array.length != version2Array.length) {
                return -2;
            }
            for (int i = 0; i < version1Array.length; i++) {
                result = Integer.parseInt(version1Array[i]);
                int number2 = Integer.parseInt(version2Array[i]);
                // Each field gives -1, 0 or 1, and the first field that differs decides. For
                // example, "1.2.3" against "1.2.10" gives 3 - 10, which becomes -1.
                result = Integer.compare(result - number2, 0);
                if (result != 0) {
                    break;
                }
            }
        } catch (Exception e) {
            // A field that is not a number, such as "1.a", falls through to the -2 code.
            return -2;
        }
        return result;
    }

    public static String formatUrlMac(String mac) {
        String[] macArrays = mac.split(":");
        String newMac = "";
        for (int i = 0; i < macArrays.length; i++) {
            // Appends the groups from last to first with no separator, so "AA:BB:CC:DD:EE:FF"
            // becomes "FFEEDDCCBBAA" and then "FF:EE:DD:CC:BB:AA".
            newMac += macArrays[macArrays.length - i - 1];
        }
        newMac = formatMac(newMac, ":");
        return newMac;
    }

    public static List<Integer> formatMacToInt(String mac){
        List<Integer> macList=new ArrayList<>();
        // A null or empty MAC gives an empty list. Otherwise each colon-separated group adds one
        // Integer, in order.
        if (mac!=null&&mac.length()!=0){

            String macs[]=mac.split(":");
            if(macs!=null&&macs.length!=0){
                for (String s : macs) {
                    macList.add(DataUtil.bytesIntLittle(DataUtil.hexToByte(s), 2));
                }
            }

        }
        return macList;
    }

    public static String formatMac(String strMac, String spl) {
        String newMac = strMac;
        Pattern p1 = Pattern.compile("[0-9a-fA-F]{12}");
        Matcher m1 = p1.matcher(strMac);
        // A string that is not exactly 12 hex digits is returned as it came, without being
        // uppercased.
        if (m1.matches()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                sb.append(strMac.charAt(i));
                // The separator goes after odd indices 1 to 9, which gives five separators and six
                // two-digit groups, with none at the end.
                if ((i & 1) == 1 && i <= 9) {
                    sb.append(spl);
                }
            }
            newMac = sb.toString();
            newMac = newMac.toUpperCase();
        }
        return newMac;
    }
}

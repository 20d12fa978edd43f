/*
 * Converts between Java numbers and byte arrays in big- and little-endian order, renders and
 * parses hex strings, and computes simple additive and XOR checksums. Every method is static and
 * keeps no state, and several build on each other: the float helpers go through the little-endian
 * int helpers, and hexStringToString(byte[]) goes through byteToHex. The fixed-width readers index
 * their arrays without checking lengths, so callers must pass arrays long enough.
 */
package com.android.mt.watch.utils;

public class DataUtil {

    /**
     * Sums all lengths first, then copies each array at a running offset in argument order; a null
     * element throws NullPointerException.
     */
    public static byte[] byteMergerAll(byte[]... array) {
        int length = 0;
        for (int i = 0; i < array.length; i++) {
            length += array[i].length;
        }
        byte[] output = new byte[length];
        int index = 0;
        for (int i = 0; i < array.length; i++) {
            System.arraycopy(array[i], 0, output, index, array[i].length);
            index += array[i].length;
        }
        return output;
    }

    /**
     * Adds every byte as an unsigned value from 0 to 255 and returns the int total as four
     * little-endian bytes; {0xFF, 0x01} sums to 256 and yields {0x00, 0x01, 0x00, 0x00}.
     */
    public static byte[] byteSum(byte[] buffers) {
        int sum = 0;
        for (int i = 0; i < buffers.length; i++) {
            sum = sum + (buffers[i] & 0xff);
        }
        return intTo4ByteLittle(sum);
    }

    public static short byteTo2ShortBig(byte[] data) {
        // The high byte is not masked, so its sign bits spread upward, but the short cast keeps
        // only the low 16 bits and gives the same result as masking.
        int fa = (data[0] << 8);
        int fb = (data[1] & 0xff);
        return (short) (fa | fb);
    }

    public static short byteTo2ShortLittle(byte[] data) {
        int fa = (data[1] << 8);
        int fb = (data[0] & 0xff);
        return (short) (fa | fb);
    }

    /**
     * Writes each byte as two lowercase hex digits with no separator, padding with a leading zero;
     * {0x0A, 0xFF} gives "0aff", and null gives an empty string.
     */
    public static String byteToHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer("");
        int i = 0;
        while (i < buf.length) {
            String tmp = Integer.toHexString(buf[i] & 0XFF);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            result.append(tmp);
            i++;
        }
        return result.toString().trim();
    }

    public static int bytes4IntBig(byte[] b) {
        return b[3] & 0xFF | (b[2] & 0xFF) << 8 | (b[1] & 0xFF) << 16 | (b[0] & 0xFF) << 24;
    }

    public static int bytes4IntLittle(byte[] b) {
        return b[0] & 0xFF | (b[1] & 0xFF) << 8 | (b[2] & 0xFF) << 16 | (b[3] & 0xFF) << 24;
    }

    /**
     * Builds an int from the first len bytes, least significant first, and ignores the bytes after
     * that; {0x34, 0x12, 0x99} with len 2 gives 0x1234.
     */
    public static int bytesIntLittle(byte[] b, int len) {
        int value = 0;
        for (int i = 0; i < b.length; i++) {
            if (i < len) {
                value |= (b[i] & 0xFF) << (8 * i);
            }
        }
        return value;
    }

    public static long bytesTo8LongBig(byte[] b) {
        return (b[0] & 0xFFL) << 56 |
                (b[1] & 0xFFL) << 48 |
                (b[2] & 0xFFL) << 40 |
                (b[3] & 0xFFL) << 32 |
                (b[4] & 0xFFL) << 24 |
                (b[5] & 0xFFL) << 16 |
                (b[6] & 0xFFL) << 8 |
                (b[7] & 0xFFL) << 0;
    }

    public static long bytesTo8LongLittle(byte[] b) {
        // Each byte is masked to 0–255 as a long before shifting, so a negative byte cannot set
        // higher bits; b[0] lands in the lowest byte and b[7] in the highest.
        return b[0] & 0xFFL << 0 |
                (b[1] & 0xFFL) << 8 |
                (b[2] & 0xFFL) << 16 |
                (b[3] & 0xFFL) << 24 |
                (b[4] & 0xFFL) << 32 |
                (b[5] & 0xFFL) << 40 |
                (b[6] & 0xFFL) << 48 |
                (b[7] & 0xFFL) << 56;
    }

    /**
     * Reinterprets the little-endian bits as an IEEE 754 float instead of converting the integer
     * value; floatToByte writes the same layout back.
     */
    public static float bytesToFloat(byte[] b, int len) {
        return Float.intBitsToFloat(bytesIntLittle(b, len));
    }

    /**
     * Two nulls, or arrays of different lengths, count as unequal; otherwise the arrays are
     * compared byte by byte.
     */
    public static boolean compareByteArry(byte[] b1, byte[] b2) {
        if (b1 == null || b2 == null || b1.length != b2.length) {
            return false;
        }
        int length = b2.length;
        for (int i = 0; i < length; i++) {
            if ((b2[i] & 0xFF) != (b1[i] & 0xFF)) {
                return false;
            }
        }
        return true;
    }

    /**
     * XORs each unsigned byte into the starting value, so calls can be chained across buffers;
     * seed 0 with {0x12, 0x34} gives 0x26.
     */
    public static int countVerificat(int verificat, byte[] buf) {
        int i = 0;
        while (i < buf.length) {
            verificat ^= buf[i] & 0xFF;
            i++;
        }
        return verificat;
    }

    public static byte[] floatToByte(float f, int len) {
        return intToByteLittle(Float.floatToIntBits(f), len);
    }

    public static String hexStringToString(byte[] b) {
        return hexStringToString(byteToHex(b));
    }

    /**
     * Each pair of characters is parsed through Integer.decode with a 0x prefix; an odd trailing
     * character is dropped because the result holds length / 2 bytes, and a non-hex pair throws
     * NumberFormatException.
     */
    public static byte[] hexToByte(String hex) {
        byte[] result = new byte[(hex.length() / 2)];
        for (int i = 0; i < result.length; i++) {
            result[i] = (byte) Integer.decode(
                    "0x" + hex.substring(i * 2, (i * 2) + 1) + hex.substring((i * 2) + 1, (i * 2) + 1 + 1))
                    .intValue();
        }
        return result;
    }

    /**
     * Keeps the lowest len bytes of num, least significant first; intToByteLittle(0x1234, 2) gives
     * {0x34, 0x12}.
     */
    public static byte[] intToByteLittle(int num, int len) {
        byte[] bytes = new byte[len];
        for (int i = 0; i < len; i++) {
            bytes[i] = (byte) ((num >> (i * 8)) & 0xFF);
        }
        return bytes;
    }

    /**
     * Sums the hex byte pairs and returns the total modulo 256 as two hex digits; "0102FF" sums to
     * 258 and gives "02". A string of odd length throws when the last substring runs past the end.
     */
    public static String makeChecksum(String data) {
        if (data == null || data.equals("")) {
            return "";
        }
        int total = 0;
        int len = data.length();
        int num = 0;
        while (num < len) {
            total += Integer.parseInt(data.substring(num, num + 2), 16);
            num += 2;
        }
        String hex = Integer.toHexString(total % 256);
        if (hex.length() < 2) {
            return "0" + hex;
        }
        return hex;
    }

    /**
     * When the request covers the whole buffer, the same array is returned rather than a copy, so
     * writes to the result change the caller's buffer; an out-of-range start or len throws from
     * System.arraycopy.
     */
    public static byte[] readByteArry(byte[] buffer, int start, int len) {
        if (buffer == null) {
            return null;
        } else if (start == 0 && len == buffer.length) {
            return buffer;
        } else {
            byte[] b2 = new byte[len];
            System.arraycopy(buffer, start, b2, 0, len);
            return b2;
        }
    }

    /**
     * Strips spaces, decodes hex pairs into bytes and reads them as GBK text. A pair that fails to
     * parse is logged and left as zero, and if the charset decoding fails the space-stripped hex
     * string is returned; null or empty input gives null.
     */
    public static String hexStringToString(String s) {
        if (s == null || s.equals("")) {
            return null;
        }
        s = s.replace(" ", "");
        byte[] baKeyword = new byte[(s.length() / 2)];
        int i = 0;
        while (i < baKeyword.length) {
            try {
                baKeyword[i] = (byte) (Integer.parseInt(s.substring(i * 2, (i * 2) + 2), 16) & 0xFF);
            } catch (Exception e) {
                e.printStackTrace();
            }
            i++;
        }
        try {
            s = new String(baKeyword, "gbk");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return s;
    }

    /**
     * Same little-endian build as bytesIntLittle(b, len), with len equal to b.length.
     */
    public static int bytesIntLittle(byte b[]) {
        int value = 0;
        final int count = b.length;
        for (int i = 0; i < count; i++) {
            if (i < count) {
                value |= (b[i] & 0xFF) << (8 * i);
            }
        }
        return value;
    }

    /**
     * Puts the most significant byte first: 0x01020304 gives {1, 2, 3, 4}, while intTo4ByteLittle
     * gives {4, 3, 2, 1}.
     */
    public static byte[] intTo4ByteBig(int i) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (i & 0xFF);
        targets[2] = (byte) ((i >> 8) & 0xFF);
        targets[1] = (byte) ((i >> 16) & 0xFF);
        targets[0] = (byte) ((i >> 24) & 0xFF);
        return targets;
    }

    public static byte[] intTo4ByteLittle(int i) {
        byte[] targets = new byte[4];
        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) ((i >> 8) & 0xFF);
        targets[2] = (byte) ((i >> 16) & 0xFF);
        targets[3] = (byte) ((i >> 24) & 0xFF);
        return targets;
    }

    public static byte[] longTo8BytesBig(long i) {
        byte[] targets = new byte[8];
        targets[7] = (byte) (i & 0xFF);
        targets[6] = (byte) ((i >> 8) & 0xFF);
        targets[5] = (byte) ((i >> 16) & 0xFF);
        targets[4] = (byte) ((i >> 24) & 0xFF);
        targets[3] = (byte) ((i >> 32) & 0xFF);
        targets[2] = (byte) ((i >> 40) & 0xFF);
        targets[1] = (byte) ((i >> 48) & 0xFF);
        targets[0] = (byte) ((i >> 56) & 0xFF);
        return targets;
    }

    public static byte[] longTo8BytesLittle(long i) {
        byte[] targets = new byte[8];
        targets[0] = (byte) (i & 0xFF);
        targets[1] = (byte) ((i >> 8) & 0xFF);
        targets[2] = (byte) ((i >> 16) & 0xFF);
        targets[3] = (byte) ((i >> 24) & 0xFF);
        targets[4] = (byte) ((i >> 32) & 0xFF);
        targets[5] = (byte) ((i >> 40) & 0xFF);
        targets[6] = (byte) ((i >> 48) & 0xFF);
        targets[7] = (byte) ((i >> 56) & 0xFF);
        return targets;
    }

    public static byte[] shortTo2ByteBig(short n) {
        byte[] b = new byte[2];
        b[1] = (byte) (n & 0xff);
        b[0] = (byte) ((n >> 8) & 0xff);
        return b;
    }

    public static byte[] shortTo2ByteLittle(short n) {
        byte[] b = new byte[2];
        b[0] = (byte) (n & 0xff);
        b[1] = (byte) ((n >> 8) & 0xff);
        return b;
    }

}

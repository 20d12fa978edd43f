/*
 * Joins ten key_i=value_i pairs with '&' in an Okio Buffer, then prints the byte count followed by
 * the decoded text.
 */
package com.android.org.http;

import okio.Buffer;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JavaTest {


    public static void main(String[] args) {

        List nameList = new ArrayList();
        List valueList = new ArrayList();

        for (int i = 0; i < 10; i++) {
            nameList.add("key_" + i);
            valueList.add("value_" + i);
        }
        writeOrCountBytes(nameList, valueList);
    }

    private static void writeOrCountBytes(List<String> nameList, List<String> valueList) {

        Buffer buffer = new Buffer();

        for (int i = 0, size = nameList.size(); i < size; i++) {
            // The separator goes before every pair except the first, so ten pairs give nine '&'.
            if (i > 0) buffer.writeByte('&');
            buffer.writeUtf8(nameList.get(i));
            buffer.writeByte('=');
            buffer.writeUtf8(valueList.get(i));
        }
        // Measured before readByteArray drains the buffer. Each pair such as key_0=value_0 is 13
        // bytes, so ten pairs plus nine separators give 139.
        long byteCount = buffer.size();
        System.out.println("byteCount：" + byteCount);

        try {
            byte[] data = buffer.readByteArray();

            String dataStr = new String(data, "utf-8");

            System.out.println("buffer：" + dataStr);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}

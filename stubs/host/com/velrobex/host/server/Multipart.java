package com.velrobex.host.server;

import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Map;

/**
 * Reads one part of a multipart/form-data body for the vendor server stand-in.
 */
final class Multipart {

    private Multipart() {
    }

    /** The part's file name (or its name) and bytes, or null when the body has no such part. */
    static Map.Entry<String, byte[]> part(String contentType, byte[] body, String name) {
        if (contentType == null || !contentType.contains("boundary=")) {
            return null;
        }
        byte[] boundary = ("--" + contentType.substring(contentType.indexOf("boundary=") + 9).trim())
                .getBytes(StandardCharsets.ISO_8859_1);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String b = new String(boundary, StandardCharsets.ISO_8859_1);
        int at = 0;
        while ((at = text.indexOf(b, at)) >= 0) {
            int headEnd = text.indexOf("\r\n\r\n", at);
            if (headEnd < 0) {
                return null;
            }
            String head = text.substring(at, headEnd);
            int next = text.indexOf("\r\n" + b, headEnd);
            if (next < 0) {
                return null;
            }
            if (head.contains("name=\"" + name + "\"")) {
                String fileName = name;
                int f = head.indexOf("filename=\"");
                if (f >= 0) {
                    fileName = head.substring(f + 10, head.indexOf('"', f + 10));
                }
                byte[] data = new byte[next - headEnd - 4];
                System.arraycopy(body, headEnd + 4, data, 0, data.length);
                return new AbstractMap.SimpleEntry<>(fileName, data);
            }
            at = next + 2;
        }
        return null;
    }
}

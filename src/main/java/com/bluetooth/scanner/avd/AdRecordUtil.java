package com.bluetooth.scanner.avd;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Splits a raw scan record into its AD structures (length, type, data).
 */
public final class AdRecordUtil {

    private AdRecordUtil() {
    }

    /**
     * Records keyed by AD type; the first record of a type wins. Parsing stops at a zero length
     * or at a record running past the end.
     */
    public static Map<Integer, AdRecord> parseScanRecordAsMap(byte[] scanRecord) {
        Map<Integer, AdRecord> records = new HashMap<>();
        if (scanRecord == null) {
            return records;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xff;
            if (length == 0 || pos + 1 + length > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xff;
            if (!records.containsKey(type)) {
                records.put(type, new AdRecord(type, Arrays.copyOfRange(scanRecord, pos + 2, pos + 1 + length)));
            }
            pos += 1 + length;
        }
        return records;
    }
}

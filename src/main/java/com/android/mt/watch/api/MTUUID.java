package com.android.mt.watch.api;

import java.util.UUID;

/**
 * GATT service and characteristics of the watch (0x2AD0 with 0x2AE0-0x2AE5, as the device layer's
 * com.alvivik.wear uses) and the SPP service UUID of its RFCOMM file channel.
 */
public class MTUUID {
    public static final UUID MAIN_SERVICE = UUID.fromString("00002ad0-0000-1000-8000-00805f9b34fb");
    public static final UUID MAIN_UUID = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");
    /** 2AE0: file bytes. */
    public static final UUID WRITE_FILE_CHARACT = UUID.fromString("00002ae0-0000-1000-8000-00805f9b34fb");
    /** 2AE1: notices. */
    public static final UUID WRITE_NOTICE_CHARACT = UUID.fromString("00002ae1-0000-1000-8000-00805f9b34fb");
    /** 2AE2: device information, read. */
    public static final UUID READ_CHARACT = UUID.fromString("00002ae2-0000-1000-8000-00805f9b34fb");
    /** 2AE3: commands. */
    public static final UUID WRITE_CHARACT = UUID.fromString("00002ae3-0000-1000-8000-00805f9b34fb");
    /** 2AE4: JSON data. */
    public static final UUID WRITE_JSON_CHARACT = UUID.fromString("00002ae4-0000-1000-8000-00805f9b34fb");
    /** 2AE5: the watch's replies, notified. */
    public static final UUID NOTIFIY_CHARACT = UUID.fromString("00002ae5-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFIY_DESCR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}

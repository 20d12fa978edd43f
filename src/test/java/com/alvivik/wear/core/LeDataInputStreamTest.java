package com.alvivik.wear.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alvivik.wear.model.WearPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** How notified bytes become packets: xor check, frames sharing a notification, pages. */
@RunWith(RobolectricTestRunner.class)
public class LeDataInputStreamTest {

    private static final UUID CH = UUID.fromString("00002ae5-0000-1000-8000-00805f9b34fb");
    private final List<WearPacket> got = new ArrayList<>();
    private final LeDataInputStream in = new LeDataInputStream();

    {
        in.setOnReceiveDataCallback(p -> got.add((WearPacket) p));
    }

    private static byte[] page(int number, int index, byte[] data, int total) {
        WearPacket p = WearPacket.creatSingelPacket(new byte[]{1, 0x40}, data);
        byte[] f = p.getTotal();
        f[0] = 'H';
        f[3] = (byte) number;
        f[7] = (byte) total;
        f[11] = (byte) index;
        int x = 0;
        for (int i = 0; i < f.length - 1; i++) {
            x ^= f[i] & 0xff;
        }
        f[f.length - 1] = (byte) x;
        return f;
    }

    @Test
    public void aFrameWithABadXorIsDropped() {
        byte[] bad = WearPacket.creatSingelPacket(new byte[]{1, 7}, new byte[]{5}).getTotal();
        bad[bad.length - 1] ^= 1;
        in.onReceiveData(null, CH, bad);
        assertEquals(0, got.size());
        in.onReceiveData(null, CH, WearPacket.creatSingelPacket(new byte[]{1, 7}, new byte[]{5}).getTotal());
        assertEquals(1, got.size());
        assertEquals(5, got.get(0).getStateCode());
    }

    @Test
    public void framesAreSplitAndJoinedAcrossNotifications() {
        byte[] a = WearPacket.creatSingelPacket(new byte[]{1, 7}, new byte[]{1}).getTotal();
        byte[] b = WearPacket.creatSingelPacket(new byte[]{1, 8}, new byte[]{2, 3}).getTotal();
        byte[] both = new byte[a.length + b.length];
        System.arraycopy(a, 0, both, 0, a.length);
        System.arraycopy(b, 0, both, a.length, b.length);
        in.onReceiveData(null, CH, java.util.Arrays.copyOf(both, 10));
        in.onReceiveData(null, CH, java.util.Arrays.copyOfRange(both, 10, both.length));
        assertEquals(2, got.size());
        assertArrayEquals(new byte[]{1, 8}, got.get(1).getId());
        assertArrayEquals(new byte[]{2, 3}, got.get(1).getDatas());
    }

    @Test
    public void pagesOfOneMessageAreJoinedInIndexOrder() {
        in.onReceiveData(null, CH, page(2, 2, new byte[]{3, 4}, 4));
        assertEquals(0, got.size());
        in.onReceiveData(null, CH, page(2, 1, new byte[]{1, 2}, 4));
        assertEquals(1, got.size());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, got.get(0).getDatas());
    }

    @Test
    public void theNextMessageOfTheSameIdAndLengthIsJoinedFromItsOwnPages() {
        // data of one kind comes under one id, often at one length (a day of hourly steps)
        in.onReceiveData(null, CH, page(2, 1, new byte[]{1, 2}, 4));
        in.onReceiveData(null, CH, page(2, 2, new byte[]{3, 4}, 4));
        in.onReceiveData(null, CH, page(2, 1, new byte[]{5, 6}, 4));
        assertEquals(1, got.size());
        in.onReceiveData(null, CH, page(2, 2, new byte[]{7, 8}, 4));
        assertEquals(2, got.size());
        assertArrayEquals(new byte[]{5, 6, 7, 8}, got.get(1).getDatas());
    }
}

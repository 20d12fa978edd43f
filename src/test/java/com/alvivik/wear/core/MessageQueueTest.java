package com.alvivik.wear.core;

import static org.junit.Assert.assertEquals;

import com.alvivik.wear.callback.OnLeRequestCallBack;
import com.alvivik.wear.model.WearPacket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Matching the watch's replies to the requests waiting for them. */
@RunWith(RobolectricTestRunner.class)
public class MessageQueueTest {

    private final MessageQueue queue = new MessageQueue();
    private final List<String> answered = new ArrayList<>();

    private OnLeRequestCallBack<WearPacket> answer(String name, Runnable then) {
        return new OnLeRequestCallBack<WearPacket>() {
            public void onLeResponse(WearPacket packet) {
                answered.add(name);
                then.run();
            }

            public void onLeFailure(int code, String message) {
                answered.add(name + " failed " + code);
            }

            public void onLeProgress(long currentbytes, long totalBytes, long percentage) {
            }

            public void onRequestState(int stateCode) {
            }
        };
    }

    @Test
    public void aRequestSentFromAnAnswerInTheSameMillisecondGetsItsOwnAnswer() {
        WearPacket first = WearPacket.creatSingelPacket(new byte[]{1, 0x10}, null);
        WearPacket second = WearPacket.creatSingelPacket(new byte[]{1, 0x11}, null);
        // the history sync sends its next request from the answer of the one before
        queue.offer(7L, first, null, answer("first", () -> queue.offer(7L, second, null, answer("second", () -> { }))));
        queue.compareAndTake(first);
        queue.compareAndTake(second);
        assertEquals(List.of("first", "second"), answered);
    }
}

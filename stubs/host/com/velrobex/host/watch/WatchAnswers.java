package com.velrobex.host.watch;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the watch's firmware command table (part of the stand-in watch, StandInWatch):
 * the answer to each command, keyed by its 2-byte id. Other parts add the answers to their
 * commands from their own files, e.g.
 * {@code WatchAnswers.put(0x01, 0x07, (watch, data) -> new byte[]{80});} (battery 80 %).
 * The watch sends the returned bytes as the reply's data, with the request's id; null sends no
 * reply. A command with no answer here is acknowledged with the single byte 1.
 */
public final class WatchAnswers {

    /** Computes the reply data of one command from the request's data. */
    public interface Answer {
        byte[] answer(StandInWatch watch, byte[] request);
    }

    private static final Map<Integer, Answer> ANSWERS = new ConcurrentHashMap<>();

    private WatchAnswers() {
    }

    public static void put(int group, int command, Answer answer) {
        ANSWERS.put(key(group, command), answer);
    }

    public static void remove(int group, int command) {
        ANSWERS.remove(key(group, command));
    }

    static Answer get(byte[] id) {
        return ANSWERS.get(key(id[0] & 0xff, id[1] & 0xff));
    }

    private static int key(int group, int command) {
        return (group & 0xff) << 8 | (command & 0xff);
    }
}

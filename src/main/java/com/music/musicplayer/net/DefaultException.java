package com.music.musicplayer.net;

/**
 * Why a music request failed: the HTTP status (0 for no answer or no data) and a message.
 */
public class DefaultException extends Exception {
    private final int code;

    public DefaultException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

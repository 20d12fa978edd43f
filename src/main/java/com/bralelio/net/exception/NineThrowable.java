package com.bralelio.net.exception;

/**
 * The failure handed to request callbacks: the message, and the HTTP or server code when known.
 */
public class NineThrowable extends Throwable {

    private int code;

    public NineThrowable(String message) {
        super(message);
    }

    public NineThrowable(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

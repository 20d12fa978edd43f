package com.bralelio.net.exception;

import java.io.IOException;

/**
 * A response with a non-success HTTP status (401 included), carrying that status.
 */
public class TokenException extends IOException {

    private final int code;

    public TokenException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

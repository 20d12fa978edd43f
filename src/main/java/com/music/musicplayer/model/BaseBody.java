package com.music.musicplayer.model;

import java.io.Serializable;

/**
 * The envelope of every music server answer, {"success", "message", "data"}; each subclass holds
 * data in its own type.
 */
public class BaseBody implements Serializable {
    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

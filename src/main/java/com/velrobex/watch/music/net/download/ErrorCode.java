package com.velrobex.watch.music.net.download;

/**
 * Why a download did not start or did not finish.
 */
public enum ErrorCode {
    URL_EMPTY(1, "url is empty"),
    FILEPATH_EMPTY(2, "folder path is empty"),
    FIEL_EXITS(3, "file can not be created"),
    IO_ERROR(4, "io error");

    private final int code;
    private final String msg;

    ErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}

package com.velrobex.watch.smart.model.music;

import java.io.Serializable;

/**
 * The watch's answer to the music list request.
 */
public class MusicFileBody implements Serializable {
    private java.util.List<WMusic> list;

    public java.util.List<WMusic> getList() {
        return list;
    }

    public void setList(java.util.List<WMusic> list) {
        this.list = list;
    }

}

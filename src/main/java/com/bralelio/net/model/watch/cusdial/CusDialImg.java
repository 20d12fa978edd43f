package com.bralelio.net.model.watch.cusdial;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class CusDialImg implements Serializable {

    private String picurl;
    private String lzmaFile;

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getLzmaFile() {
        return lzmaFile;
    }

    public void setLzmaFile(String lzmaFile) {
        this.lzmaFile = lzmaFile;
    }
}

package com.velrobex.watch.smart.ui.dial.presener;

import java.io.Serializable;

/**
 * One compressed dial file: where it is downloaded from, its name, and where it lies.
 */
public class DialLzmaUrl implements Serializable {
    private String url;
    private String lzmaName;
    private String localFolder;
    private String localPath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLzmaName() {
        return lzmaName;
    }

    public void setLzmaName(String lzmaName) {
        this.lzmaName = lzmaName;
    }

    public String getLocalFolder() {
        return localFolder;
    }

    public void setLocalFolder(String localFolder) {
        this.localFolder = localFolder;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

package com.velrobex.watch.smart.server.ota.model;

import java.io.Serializable;

/**
 * One firmware file of a Bluetooth OTA: where it is downloaded from, the name it is stored under,
 * its version and where it lies once downloaded.
 */
public class OTAFileUrl implements Serializable {
    private String url;
    private String lzmaName;
    private String version;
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

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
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

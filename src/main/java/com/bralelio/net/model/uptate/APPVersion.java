package com.bralelio.net.model.uptate;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class APPVersion implements Serializable {

    private String version;
    private String downurl;
    private String filesize;
    private Integer ismandatoryupgrade;
    private String dupdatecontent;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public Integer getIsmandatoryupgrade() {
        return ismandatoryupgrade;
    }

    public void setIsmandatoryupgrade(Integer ismandatoryupgrade) {
        this.ismandatoryupgrade = ismandatoryupgrade;
    }

    public String getDupdatecontent() {
        return dupdatecontent;
    }

    public void setDupdatecontent(String dupdatecontent) {
        this.dupdatecontent = dupdatecontent;
    }
}

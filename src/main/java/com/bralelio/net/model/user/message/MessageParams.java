package com.bralelio.net.model.user.message;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class MessageParams implements Serializable {

    private String customerno;
    private String distributorno;
    private String version;
    private int page;
    private int pagesize;

    public String getCustomerno() {
        return customerno;
    }

    public void setCustomerno(String customerno) {
        this.customerno = customerno;
    }

    public String getDistributorno() {
        return distributorno;
    }

    public void setDistributorno(String distributorno) {
        this.distributorno = distributorno;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }
}

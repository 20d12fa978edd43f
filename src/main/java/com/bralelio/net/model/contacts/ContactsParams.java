package com.bralelio.net.model.contacts;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class ContactsParams implements Serializable {

    private long id;
    private int userid;
    private String pname;
    private String phones;
    private int picindex;
    private String sp;
    private String ams;
    private String createdate;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPhones() {
        return phones;
    }

    public void setPhones(String phones) {
        this.phones = phones;
    }

    public int getPicindex() {
        return picindex;
    }

    public void setPicindex(int picindex) {
        this.picindex = picindex;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public String getAms() {
        return ams;
    }

    public void setAms(String ams) {
        this.ams = ams;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }
}

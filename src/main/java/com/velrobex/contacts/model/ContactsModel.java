package com.velrobex.contacts.model;

import java.io.Serializable;

/**
 * A contact as the contacts screens show it: name, comma-separated numbers with their place (ams) and carrier (sp), and the head icon index.
 */
public class ContactsModel implements Serializable {
    private long id;
    private int userid;
    private String pname;
    private String phones;
    private String ams;
    private String sp;
    private int picindex;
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

    public String getAms() {
        return ams;
    }

    public void setAms(String ams) {
        this.ams = ams;
    }

    public String getSp() {
        return sp;
    }

    public void setSp(String sp) {
        this.sp = sp;
    }

    public int getPicindex() {
        return picindex;
    }

    public void setPicindex(int picindex) {
        this.picindex = picindex;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

}

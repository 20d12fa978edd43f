package com.bralelio.net.model.user;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class ThirdModle implements Serializable {

    private int logintype;
    private String openid;
    private boolean iseable;

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean isIseable() {
        return iseable;
    }

    public void setIseable(boolean iseable) {
        this.iseable = iseable;
    }
}

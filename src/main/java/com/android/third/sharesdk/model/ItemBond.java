package com.android.third.sharesdk.model;

/**
 * One row of the bound-accounts list: a platform and whether the account is bound to it.
 */
public class ItemBond extends ThirdItem {
    private int logintype;
    private boolean iseable;

    public int getLogintype() {
        return logintype;
    }

    public void setLogintype(int logintype) {
        this.logintype = logintype;
    }

    public boolean isIseable() {
        return iseable;
    }

    public void setIseable(boolean iseable) {
        this.iseable = iseable;
    }
}

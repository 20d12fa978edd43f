/*
 * Serializable holder pairing a list of ContactsParams with an isUpLoad flag; the no-argument
 * constructor leaves the flag false and the list null.
 */
package com.bralelio.net.model.contacts;

import java.io.Serializable;
import java.util.List;

/**
 * 联系人缓存数据
 */

public class CacheModel implements Serializable{
    private boolean isUpLoad;
    private List<ContactsParams> params;

    public CacheModel() {
    }

    /**
     * Keeps the given list reference, so later changes to that list show through getParams.
     */
    public CacheModel(boolean isUpLoad, List<ContactsParams> params) {
        this.isUpLoad = isUpLoad;
        this.params = params;
    }

    public boolean isUpLoad() {
        return isUpLoad;
    }

    public void setUpLoad(boolean upLoad) {
        isUpLoad = upLoad;
    }

    public List<ContactsParams> getParams() {
        return params;
    }

    public void setParams(List<ContactsParams> params) {
        this.params = params;
    }

}

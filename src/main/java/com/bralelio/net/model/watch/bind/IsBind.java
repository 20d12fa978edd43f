package com.bralelio.net.model.watch.bind;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class IsBind implements Serializable {

    private boolean isbind;

    public boolean isIsbind() {
        return isbind;
    }

    public void setIsbind(boolean isbind) {
        this.isbind = isbind;
    }
}

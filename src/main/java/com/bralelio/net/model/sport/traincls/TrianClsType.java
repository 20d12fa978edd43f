package com.bralelio.net.model.sport.traincls;

import java.io.Serializable;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TrianClsType implements Serializable {

    private int bgclass;
    private int traintype;
    private String bigname;
    private String smname;
    private String iconurl;

    public int getBgclass() {
        return bgclass;
    }

    public void setBgclass(int bgclass) {
        this.bgclass = bgclass;
    }

    public int getTraintype() {
        return traintype;
    }

    public void setTraintype(int traintype) {
        this.traintype = traintype;
    }

    public String getBigname() {
        return bigname;
    }

    public void setBigname(String bigname) {
        this.bigname = bigname;
    }

    public String getSmname() {
        return smname;
    }

    public void setSmname(String smname) {
        this.smname = smname;
    }

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }
}

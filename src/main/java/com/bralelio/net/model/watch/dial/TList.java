package com.bralelio.net.model.watch.dial;

import com.bralelio.net.model.watch.dial.TListChild;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TList implements Serializable {

    private int labelid;
    private String labelname;
    private String labelen;
    private int jumptype;
    private int marketid;
    private String relationname;
    private List<TListChild> list;

    public int getLabelid() {
        return labelid;
    }

    public void setLabelid(int labelid) {
        this.labelid = labelid;
    }

    public String getLabelname() {
        return labelname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public String getLabelen() {
        return labelen;
    }

    public void setLabelen(String labelen) {
        this.labelen = labelen;
    }

    public int getJumptype() {
        return jumptype;
    }

    public void setJumptype(int jumptype) {
        this.jumptype = jumptype;
    }

    public int getMarketid() {
        return marketid;
    }

    public void setMarketid(int marketid) {
        this.marketid = marketid;
    }

    public String getRelationname() {
        return relationname;
    }

    public void setRelationname(String relationname) {
        this.relationname = relationname;
    }

    public List<TListChild> getList() {
        return list;
    }

    public void setList(List<TListChild> list) {
        this.list = list;
    }
}

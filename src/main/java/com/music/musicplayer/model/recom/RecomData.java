/*
 * Serializable record for one entry in RecomBody's list: numeric category id, name, description,
 * picture, an update time and the deleteflag value, each with a plain getter and setter.
 */
package com.music.musicplayer.model.recom;

import java.io.Serializable;

public class RecomData implements Serializable {

    private long categoryid;
    private String categoryname;
    /**
     * Kept as a String, so no date parsing or checking happens in this class.
     */
    private String updatetime;
    private String categorydesc;
    /**
     * Held as a long, not a boolean, and passed through without checks.
     */
    private long deleteflag;
    private String pic;

    public String getCategorydesc() {
        return categorydesc;
    }

    public long getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public long getDeleteflag() {
        return deleteflag;
    }

    public String getPic() {
        return pic;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setCategorydesc(String categorydesc) {
        this.categorydesc = categorydesc;
    }

    public void setCategoryid(long categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public void setDeleteflag(long deleteflag) {
        this.deleteflag = deleteflag;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }
}

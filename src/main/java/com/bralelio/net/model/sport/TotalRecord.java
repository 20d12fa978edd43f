package com.bralelio.net.model.sport;

import com.bralelio.net.model.sport.RecordGroupModel;
import java.io.Serializable;
import java.util.List;

/**
 * Model of the vendor service's JSON; field names are the JSON keys.
 */
public class TotalRecord implements Serializable {

    private int page;
    private int totalpages;
    private Float totalCalorie;
    private Float totalDistance;
    private Long totalDuration;
    private Integer totalCount;
    private List<RecordGroupModel> list;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalpages() {
        return totalpages;
    }

    public void setTotalpages(int totalpages) {
        this.totalpages = totalpages;
    }

    public Float getTotalCalorie() {
        return totalCalorie;
    }

    public void setTotalCalorie(Float totalCalorie) {
        this.totalCalorie = totalCalorie;
    }

    public Float getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(Float totalDistance) {
        this.totalDistance = totalDistance;
    }

    public Long getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(Long totalDuration) {
        this.totalDuration = totalDuration;
    }

    public Integer getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(Integer totalCount) {
        this.totalCount = totalCount;
    }

    public List<RecordGroupModel> getList() {
        return list;
    }

    public void setList(List<RecordGroupModel> list) {
        this.list = list;
    }
}

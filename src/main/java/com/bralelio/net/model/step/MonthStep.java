/*
 * Holds one page of monthly step records for a year, with a flag for whether more pages exist.
 * setYearToList copies the year onto each month item, so call it after setYear and setList.
 */
package com.bralelio.net.model.step;

import com.bralelio.net.model.step.item.MonthItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 月步数记录
 */
public class MonthStep implements Serializable {
    private int year;
    private boolean hasMore;
    private List<MonthItem> list;

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<MonthItem> getList() {
        return list;
    }

    public void setList(List<MonthItem> list) {
        this.list = list;
    }

    /**
     * Each item is changed in place. The list is then cleared and refilled with the same items in
     * the same order, so the list must allow clear, and a null or empty list is left untouched.
     */
    public void setYearToList(){
        if(this.list != null && this.list.size()!=0){
            List<MonthItem> yearItems = new ArrayList<>();
            for (MonthItem monthItem:this.list){
                monthItem.setYear(getYear());
                yearItems.add(monthItem);
            }
            this.list.clear();
            this.list.addAll(yearItems);
        }
    }
}

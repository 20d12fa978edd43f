/*
 * A general wheel adapter over a list of strings that starts empty and is filled through setDatas.
 * Index and value lookups are bounded by getMinIndex and getMaxIndex, with clamp keeping positions
 * in range.
 */
package com.velrobex.watch.widgets.wheel;

import java.util.ArrayList;
import java.util.List;

public class SingleAdpter extends WheelAdapter {

    private List<String> datas;

    public SingleAdpter() {
        this.datas = new ArrayList<>();
    }

    @Override
    public String getTextWithMaximumLength() {
        return "中文字符";
    }

    public int getMinIndex() {
        return 0;
    }

    /**
     * For an empty list this returns -1, so getValue rejects every index and returns an empty
     * string.
     */
    public int getMaxIndex() {
        return datas.size() - 1;
    }

    @Override
    public String getValue(int index) {
        if (index >= getMinIndex() && index <= getMaxIndex()) {
            return datas.get(index);
        }
        return "";
    }

    @Override
    public int getPosition(String data) {
        // An unknown value gives -1 from indexOf, which clamps up to 0; with an empty list min is
        // 0 and max is -1, and -1 < 0 still returns 0.
        int index =clamp(datas.indexOf(data),getMinIndex(),getMaxIndex());
        return index;
    }


    @Override
    public int getSize() {
        return datas.size();
    }

    public void setDatas(List<String> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        // The caller's list is copied, and the wheel is told to refresh afterwards.
        notifyDataSetChanged();
    }

    public int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        }
        if (value > max) {
            return max;
        }
        return value;
    }

}

/*
 * A wheel adapter over year strings that starts empty and is filled only through setYears.
 * Out-of-range indexes give an empty string and unknown years give position 0.
 */
package com.velrobex.watch.widgets.wheel;

import java.util.ArrayList;
import java.util.List;

public class YearAdapter extends WheelAdapter {

    private List<String> years;

    public YearAdapter() {
        years = new ArrayList<>();
    }



    @Override
    public String getTextWithMaximumLength() {
        // A five-character sample that the wheel uses to size its text, wider than a four-digit
        // year.
        return "44444";
    }


    @Override
    public String getValue(int index) {
        if (index >= 0 && index < years.size()) {
            return years.get(index);
        }
        return "";
    }

    @Override
    public int getPosition(String data) {
        // A year that is not in the list, including any lookup before setYears, resolves to
        // position 0.
        int index = years.indexOf(data);
        if (index < 0) {
            return 0;
        }
        if (index >= years.size()) {
            return 0;
        }
        return index;
    }


    /**
     * Replaces every entry with a copy of the given list, then refreshes the wheel.
     */
    public void setYears(List<String> years) {
        this.years.clear();
        this.years.addAll(years);
        notifyDataSetChanged();
    }


}

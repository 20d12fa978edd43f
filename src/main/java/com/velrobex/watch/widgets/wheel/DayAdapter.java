/*
 * A wheel adapter over a list of zero-padded day strings, "01" to "31" by default. Lookups by
 * index return an empty string when out of range, and lookups by value fall back to position 0.
 * setDays replaces the whole list and notifies the wheel to refresh.
 */
package com.velrobex.watch.widgets.wheel;

import java.util.ArrayList;
import java.util.List;

public class DayAdapter extends WheelAdapter {
    private List<String> days;

    public DayAdapter() {
        days = new ArrayList<>();
        // Builds 31 entries, so index 0 is "01" and index 30 is "31".
        for (int i = 1; i <= 31; i++) {
            days.add(String.format("%02d",i));
        }
    }



    @Override
    public String getTextWithMaximumLength() {
        // A two-character sample matching the width of the zero-padded day strings.
        return "04";
    }

    public int getMinIndex() {
        return 0;
    }

    public int getMaxIndex() {
        return days.size() - 1;
    }

    @Override
    public String getValue(int index) {
        if (index >= 0 && index < days.size()) {
            return days.get(index);
        }
        return "";
    }

    @Override
    public int getPosition(String data) {
        // A value not in the list, such as "32" or "1" without padding, maps to position 0.
        int index = days.indexOf(data);
        if (index < 0) {
            return 0;
        }
        if (index >= days.size()) {
            return 0;
        }
        return index;
    }


    @Override
    public int getSize() {
        return days.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it bypass notifyDataSetChanged.
     */
    public List<String> getDays() {
        return days;
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list.
     */
    public void setDays(List<String> days) {
        this.days.clear();
        this.days.addAll(days);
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

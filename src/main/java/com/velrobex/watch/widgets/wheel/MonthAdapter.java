/*
 * A wheel adapter over locale-specific month names taken from DatePickerUtil. It starts with the
 * full list for the given locale and can be cut down to the first months with setMaxMonth, which
 * notifies the wheel after rebuilding. Out-of-range indexes give an empty string and unknown names
 * give position 0.
 */
package com.velrobex.watch.widgets.wheel;

import com.velrobex.watch.widgets.utils.DatePickerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MonthAdapter extends WheelAdapter {

    private List<String> months;

    public MonthAdapter(Locale locale) {
        months = new ArrayList<>();
        months.addAll(getAllMonth(locale));
    }

    /**
     * Returns a new list on each call, so callers can change it without touching the adapter's own
     * list.
     */
    public List<String> getAllMonth(Locale locale){
        List<String> list=new ArrayList<>();
        list.addAll(DatePickerUtil.getMonthList(locale));
        return list;
    }

    @Override
    public String getTextWithMaximumLength() {
        // A two-character sample that the wheel uses to size its text.
        return "44";
    }

    public int getMinIndex() {
        return 0;
    }

    public int getMaxIndex() {
        return months.size() - 1;
    }

    @Override
    public String getValue(int index) {
        if (index >= 0 && index < months.size()) {
            return months.get(index);
        }
        return "";
    }

    @Override
    public int getPosition(String data) {
        // A name from another locale, or one removed by setMaxMonth, resolves to position 0.
        int index = months.indexOf(data);
        if (index < 0) {
            return 0;
        }
        if (index >= months.size()) {
            return 0;
        }
        return index;
    }


    @Override
    public int getSize() {
        return months.size();
    }

    /**
     * Keeps only the first current months, so current = 3 leaves the first three names; current
     * must be between 0 and the number of months for the locale, or get throws.
     */
    public void setMaxMonth(int current,Locale locale){
        months.clear();
        List<String> allMonth = getAllMonth(locale);
        for (int i = 0; i <current ; i++) {
            months.add(allMonth.get(i));
        }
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

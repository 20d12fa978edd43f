package com.velrobex.watch.ui.sleep.view;

import com.haibin.calendarview.CalendarView;

/**
 * Implemented by the screen that holds the bottom-sheet calendar, so its pages can listen to
 * the picked date and open or close the sheet.
 */
public interface OnSleepCaleandarCallBack {
    void setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener listener);

    int showSheetView();

    int hidSheetView();
}

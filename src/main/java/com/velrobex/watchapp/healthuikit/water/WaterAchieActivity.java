/*
 * Shows a water-intake achievement screen built on an AchieView calendar. It loads a month of
 * progress entries for the calendar rings and the detail for one day: total, percentage and entry
 * list. At start it requests the current month and the calendar's current date. Each later
 * selection, through onCalendarSelect, repeats both requests for the picked year, month and day.
 * The two requests run independently, so their callbacks can arrive in either order.
 */
package com.velrobex.watchapp.healthuikit.water;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;

import com.haibin.calendarview.Calendar;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watchapp.healthuikit.R;
import com.velrobex.watchapp.healthuikit.wigets.water.AchieView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.water.WaterDay;
import com.bralelio.net.model.water.WaterMItem;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/health/WaterAchieActivity")
public class WaterAchieActivity extends ToolBarActivity implements AchieView.OnCalendarListener {

    private AchieView achieView;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_water_achie;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        achieView = findViewById(R.id.achieveview);
        showTextIconBack();
        setTitleText(getString(R.string.achieve_water_lable));
        setOnLeftClickListener(view -> {
            onBackPressed();
        });

        achieView.setCalendarListener(this);

        // The clock is divided by 1000 to get Unix seconds; the first two elements of the result
        // are used as year and month.
        int[] datas = achieView.unixTimeToDate(System.currentTimeMillis() / 1000);
        onGetWaterMonthDetails(datas[0], datas[1]);
        onGetWaterDetails(achieView.getCurrCalendarDate());

    }

    private void onGetWaterDetails(long unixTime) {
        NineSDK.health().getWaterDetail(unixTime, new OnRequestCallBack<WaterDay>() {
            @Override
            public void onSuccess(WaterDay waterDay) {
                // A null result, or a failure of the month request, leaves whatever was shown
                // before on screen.
                if (waterDay != null) {
                    long num = waterDay.getTotal();
                    int percert = waterDay.getPercert();
                    achieView.showMidCurrData(num, percert);
                    List<WaterDay.ListBean> list = waterDay.getList();
                    achieView.setDataList(list);
                }
            }

            @Override
            public void onFailed(int code, Throwable throwable) {
                FToast.showWrong(WaterAchieActivity.this, throwable.getMessage());
                // After showing the error message, the day view is reset to a zero total, zero
                // percent and an empty list.
                achieView.showMidCurrData(0L, 0);
                achieView.setDataList(new ArrayList<WaterDay.ListBean>());
            }
        });
    }


    /**
     * Year and month are sent as plain decimal strings, so month 3 becomes "3" rather than "03".
     */
    public void onGetWaterMonthDetails(int year, int month) {
        String y = String.valueOf(year);
        String m = String.valueOf(month);
        NineSDK.health().getWaterMonthDes(y, m, new OnRequestCallBack<List<WaterMItem>>() {
            @Override
            public void onSuccess(List<WaterMItem> waterMonthDes) {
                // The list goes straight to addProgress; onFailed is empty, so the rings keep what
                // they showed before.
                achieView.addProgress(waterMonthDes);
            }

            @Override
            public void onFailed(int code, Throwable throwable) {

            }
        });


    }

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        int y = calendar.getYear();
        int m = calendar.getMonth();
        int d = calendar.getDay();
        // The month is requested again on every selection, even when the picked day is in the
        // month already shown.
        onGetWaterMonthDetails(y, m);
        onGetWaterDetails(achieView.dateToUnixTime(y, m, d));

    }
}

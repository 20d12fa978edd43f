/*
 * Shows a page of monthly sleep data as a chart, a date-range label and a month view, and pages
 * between months by horizontal swipes on the chart. onLazyInitView requests page 1 from
 * NineSDK.health().getMonthSleep with this fragment as the callback. onSuccess feeds the result to
 * SleepChart and the month view. The current page index lives in monthView's tag, which the swipe
 * handlers change before each request. loadedIndex keeps the last index that loaded, so a failed
 * request can roll the tag back. Taps on music items in the month view open MusicListActivity on
 * either a category list or a playlist.
 */
package com.velrobex.watch.ui.sleep;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.ui.MusicListActivity;
import com.velrobex.watch.smart.sleep.SleepChart;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.aachart.AAOptionsModel.AAOptions;
import com.velrobex.watchapp.healthuikit.sleep.month.SleepMonthView;
import com.velrobex.watchapp.healthuikit.sleep.music.SleepMusicItem;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.sleep.month.SleepMonthData;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SleepMonthPageUI extends BasicFragment implements OnRequestCallBack<SleepMonthData>, View.OnTouchListener {

    private TextView dateTextView;
    private AAChartView chartView;
    private SleepChart sleepChart;
    private SimpleDateFormat dateFormat;
    private SleepMonthView monthView;
    private float lastX;
    private float diffX;
    private String[] musictitles;
    /**
     * Page index of the last successful load, starting at 1 to match the first request in
     * onLazyInitView.
     */
    private int loadedIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.sleep_month_page_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dateTextView = view.findViewById(R.id.date_tv_view);
        chartView = view.findViewById(R.id.aachartview);
        monthView = view.findViewById(R.id.monthview);
        Locale locale = getResources().getConfiguration().locale;
        String pattern = getString(com.velrobex.watch.common.R.string.date_MMdd);

        musictitles = new String[]{getString(com.velrobex.watchapp.healthuikit.R.string.sleep_dp_music_text), getString(com.velrobex.watchapp.healthuikit.R.string.sleep_birds_music_text), getString(com.velrobex.watchapp.healthuikit.R.string.sleep_blf_music_text)};

        dateFormat = new SimpleDateFormat(pattern, locale);
        chartView.setIsClearBackgroundColor(true);
        sleepChart = new SleepChart(getActivity());
        chartView.setOnTouchListener(this);
        // The tag holds the current page index as an Integer, and the casts in onSuccess,
        // onNextPage and onPreviouPage depend on that type.
        monthView.setTag(1);
        monthView.setOnSleepItemMusicListener((model, position) -> {
            // Position 6 opens the sleep music category with id 1. Positions 0 to
            // musictitles.length - 1 (0 to 2) open a single playlist whose id comes from
            // SleepMusicItem.MUSICIDS at the same position. Any other position is ignored.
            if (position == 6) {
                RecomModel data = new RecomModel();
                data.setCategoryid(1L);
                data.setCategoryname(getString(com.velrobex.watchapp.healthuikit.R.string.sleep_music_lable));
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_DETIAL);
                intent.putExtra("obj", data);
                startActivity(intent);
            } else if (position >= 0 && position < musictitles.length) {
                long musicid = SleepMusicItem.MUSICIDS[position];
                TopListModel model0 = new TopListModel();
                model0.setDetailCategoryId(musicid);
                model0.setPicUrl("");
                model0.setDetailName(musictitles[position]);
                model0.setDesc("");

                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_PLAYLIST);
                intent.putExtra("obj", model0);
                startActivity(intent);
            }
        });
    }

    public void setChartDatas(List<String> dates, List<long[]> datas) {
        AAOptions options = sleepChart.getOptionArr(dates, datas);
        chartView.aa_drawChartWithChartOptions(options);
    }


    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        onLoadSleepData(1);
    }

    private void onLoadSleepData(int index) {
        NineSDK.health().getMonthSleep(index, this);
    }

    @Override
    public void onSuccess(SleepMonthData sleepMonthData) {
        dismissLoading();
        // A null response still redraws the chart with empty lists, and monthView receives the
        // null as is.
        List<String> dates = sleepMonthData != null ? sleepMonthData.getDays() : new ArrayList<>();
        List<long[]> datas = sleepMonthData != null ? sleepMonthData.getDatas() : new ArrayList<>();
        setChartDatas(dates, datas);
        monthView.setSleepMonthData(sleepMonthData);
        // The paging methods set the tag before they send a request, so a success confirms that
        // index as loaded.
        loadedIndex = (int) monthView.getTag();

        if (sleepMonthData != null) {
            Long start = sleepMonthData.getStart();
            Long end = sleepMonthData.getEnd();
            String pattern = "";
            // Start and end are unix seconds, hence the * 1000 for Date. If either is missing, the
            // label is cleared to an empty string. A null response leaves the previous label in
            // place.
            if (start != null && end != null)
                pattern = dateFormat.format(new Date(start * 1000)) + "-"
                        + dateFormat.format(new Date(end * 1000));
            dateTextView.setText(pattern);
        }
    }

    @Override
    public void onFailed(int errCode, Throwable ex) {
        dismissLoading();
        // Puts the tag back to the last page that loaded, so the next swipe counts from a page
        // that was actually shown.
        monthView.setTag(loadedIndex);
        FToast.showWrong(getActivity(), getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // ACTION_DOWN records the anchor and falls through to the final return false.
            lastX = event.getX();
            diffX = 0;

        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // diffX is the total displacement since ACTION_DOWN, not the step between moves.
            // Returning true and disallowing intercept stop the parent from taking over the
            // horizontal drag.
            diffX = event.getX() - lastX;
            parent.requestDisallowInterceptTouchEvent(true);
            Log.e("onTouch: ", "diffX==" + diffX);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The swipe threshold is 100 px. For example, down at x=50 and up at x=180 gives
            // diffX=130, and that rightward swipe calls onNextPage.
            if (diffX > 0 && Math.abs(diffX) >= 100) {
                Log.e("onTouch向右: ", "diffX==" + diffX);
                parent.requestDisallowInterceptTouchEvent(true);
                onNextPage();
                diffX = 0;
                return true;
            } else if (diffX < 0 && Math.abs(diffX) >= 100) {
                Log.e("onTouch向左: ", "diffX==" + diffX);
                parent.requestDisallowInterceptTouchEvent(true);
                onPreviouPage();
                diffX = 0;
                return true;
            } else {
                // A drag shorter than 100 px in either direction is not handled here.
                return false;
            }
        } else {
            // Other actions, such as a cancel, let the parent intercept touches again.
            parent.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return false;
    }

    private void onNextPage() {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        // There is no upper bound here, and the loading dialog is shown before every request.
        int pageIndex = (int) monthView.getTag() + 1;
        monthView.setTag(pageIndex);
        onLoadSleepData(pageIndex);
    }

    private void onPreviouPage() {
        int pageIndex = (int) monthView.getTag();
        // Page 1 is the floor. A left swipe there returns before the loading dialog is shown, so
        // nothing is left to dismiss.
        if (pageIndex <= 1) {
            return;
        }
        pageIndex = pageIndex - 1;
        monthView.setTag(pageIndex);
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        onLoadSleepData(pageIndex);
    }
}

/*
 * Shows one week of sleep data per page index, loading page 1 when the fragment is first lazily
 * initialized and drawing each response into the week view, the chart and a date-range label. The
 * requested page index lives in the date label's tag: horizontal swipes on the chart move it by
 * one and send a request, onSuccess copies it into shownPageIndex, and onFailed puts it back.
 * Items in the week view open the music list screen, either for a whole category or for one of
 * three playlists.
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
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watchapp.aachart.AAChartCreator.AAChartView;
import com.velrobex.watchapp.healthuikit.sleep.music.SleepMusicItem;
import com.velrobex.watchapp.healthuikit.sleep.week.SleepWeekView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.health.sleep.week.SleepWeekData;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 睡眠周页面
 */
public class SleepWeekPageUI extends BasicFragment implements OnRequestCallBack<SleepWeekData>, View.OnTouchListener {

    /**
     * Shows the week's date range, and its tag holds the page index most recently requested, which
     * the swipe handlers read and write.
     */
    private TextView dateTextView;

    private AAChartView chartView;
    private SleepWeekView weekView;
    private SleepWeekChart sleepChart;

    private SimpleDateFormat dateFormat;

    /**
     * Playlist names for music positions 0 to 2, read at the same index as
     * SleepMusicItem.MUSICIDS.
     */
    private String[] musictitles;
    /**
     * X of the last ACTION_DOWN, while diffX is the horizontal distance from it to the latest
     * ACTION_MOVE and is cleared after a swipe is acted on.
     */
    private float lastX;
    private float diffX;
    /**
     * Page index of the week currently shown. The tag goes back to it when a request fails.
     */
    private int shownPageIndex = 1;

    @Override
    protected int setContentView() {
        return R.layout.sleep_week_page_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        dateTextView = view.findViewById(R.id.date_tv_view);
        chartView = view.findViewById(R.id.aachartview);
        weekView = view.findViewById(R.id.weekview);

        Locale locale = getResources().getConfiguration().locale;
        String dateFormatString = getString(com.velrobex.watch.common.R.string.date_MMdd);
        musictitles = new String[]{getString(com.velrobex.watchapp.healthuikit.R.string.sleep_dp_music_text),
                getString(com.velrobex.watchapp.healthuikit.R.string.sleep_birds_music_text),
                getString(com.velrobex.watchapp.healthuikit.R.string.sleep_blf_music_text)};
        dateFormat = new SimpleDateFormat(dateFormatString, locale);
        chartView.setIsClearBackgroundColor(true);
        sleepChart = new SleepWeekChart(getActivity());
        chartView.setOnTouchListener(this);

        // Starts at 1, so the tag, the first request in onLazyInitView and shownPageIndex all
        // agree.
        dateTextView.setTag(1);

        // Position 6 opens the sleep music category, positions 0 to 2 open a single playlist, and
        // any other position does nothing.
        weekView.setOnSleepItemMusicListener((item, pos) -> {
            if (pos == 6) {
                RecomModel recomModel = new RecomModel();
                recomModel.setCategoryid(1L);
                recomModel.setCategoryname(getString(com.velrobex.watchapp.healthuikit.R.string.sleep_music_lable));
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_DETIAL);
                intent.putExtra("obj", recomModel);
                startActivity(intent);
                return;
            }
            if (pos >= 0 && pos < musictitles.length) {
                // Only musictitles.length is checked, so MUSICIDS needs at least as many entries
                // as there are titles.
                long id = SleepMusicItem.MUSICIDS[pos];
                TopListModel listModel = new TopListModel();
                listModel.setDetailCategoryId(id);
                listModel.setPicUrl("");
                listModel.setDetailName(musictitles[pos]);
                listModel.setDesc("");
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_PLAYLIST);
                intent.putExtra("obj", listModel);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        onLoadSleepData(1);
    }

    private void onLoadSleepData(int pageIndex) {
        NineSDK.health().getWeekSleep(pageIndex, this);
    }

    @Override
    public void onSuccess(SleepWeekData data) {
        dismissLoading();
        // The request succeeded, so the index held in the tag is now the week on screen.
        shownPageIndex = (int) dateTextView.getTag();
        // Both views get the data even when it is null, and only the label update below is
        // guarded.
        weekView.setSleepWeekData(data);
        chartView.aa_drawChartWithChartOptions(sleepChart.formatWeekOption(data));

        if (data != null) {
            Long bgDate = data.getBgdate();
            Long endDate = data.getEnddate();
            String dateString = "";
            if (bgDate != null && endDate != null) {
                // The bounds arrive in seconds and are scaled to milliseconds, then formatted with
                // the date_MMdd pattern and joined by a hyphen. If either bound is null, the label
                // is cleared.
                dateString = dateFormat.format(new Date(bgDate * 1000L)) + "-" +
                        dateFormat.format(new Date(endDate * 1000L));
            }
            dateTextView.setText(dateString);
        }
    }

    @Override
    public void onFailed(int i, Throwable throwable) {
        Log.e("onFailed: ", String.valueOf(throwable.getMessage()));
        dismissLoading();
        // Undoes the tag change made by the swipe, so the next swipe counts from the week still
        // visible. For example, with week 2 shown, a swipe to 3 that fails sets the tag back to 2.
        dateTextView.setTag(shownPageIndex);
        FToast.showWrong(getActivity(), getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            diffX = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point rather than the previous move, so it is the total drag.
            diffX = event.getX() - lastX;
            parent.requestDisallowInterceptTouchEvent(true);
            Log.e("onTouch: ", "diffX==" + diffX);
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // A swipe needs at least 100 pixels, taken from the last move event rather than the up
            // event. For example, a down at 50 and a last move at 170 give 120, which loads the
            // next page index.
            if (diffX > 0 && Math.abs(diffX) >= 100) {
                // 向右
                Log.e("onTouch向右: ", "diffX==" + diffX);
                parent.requestDisallowInterceptTouchEvent(true);
                onNextPage();
                diffX = 0;
                return true;
            } else if (diffX < 0 && Math.abs(diffX) >= 100) {
                // 向左
                Log.e("onTouch向左: ", "diffX==" + diffX);
                parent.requestDisallowInterceptTouchEvent(true);
                onPreviouPage();
                diffX = 0;
                return true;
            }

        } else {
            // Other actions, such as a cancel, hand touch handling back to the parent and are not
            // consumed.
            parent.requestDisallowInterceptTouchEvent(false);
            return false;
        }
        return false;
    }

    private void onNextPage() {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        // There is no upper bound, so each right swipe adds one and issues a request.
        int pageIndex = (int) dateTextView.getTag();
        onLoadSleepData(pageIndex + 1);
        dateTextView.setTag(pageIndex + 1);
    }

    private void onPreviouPage() {
        int pageIndex = (int) dateTextView.getTag();
        // Index 1 is the floor, so a left swipe there shows no dialog and sends nothing.
        if (pageIndex <= 1) {
            return;
        }
        dateTextView.setTag(pageIndex - 1);
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        onLoadSleepData(pageIndex - 1);
    }
}

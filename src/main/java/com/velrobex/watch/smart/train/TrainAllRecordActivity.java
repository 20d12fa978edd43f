/*
 * Lists the user's training records page by page, filtered by a training class/type picked on
 * another screen and by a date range picked in a calendar bottom sheet. Every load goes through
 * onLoadDatas, which writes the filters and page into the shared recordParams and asks NineSDK for
 * totals; the answer comes back to onSuccess or onFailed on this activity. startTime, endTime,
 * trainTyp and recordParams together hold the current query, so load-more can repeat it with the
 * next page. Sliding the sheet animates the record card, and scrolling the list changes the
 * toolbar's background alpha and colors.
 */
package com.velrobex.watch.smart.train;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.velrobex.contacts.widgets.HBottomSheetBehavior;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.sport.api.RecordFormat;
import com.bralelio.net.model.sport.RecordHisModel;
import com.velrobex.watch.smart.sport.record.RecordModel;
import com.velrobex.watch.smart.train.view.RadiusTrianLayout;
import com.velrobex.watch.smart.train.view.RecordTotalView;
import com.velrobex.watch.smart.train.view.TrainCalendarView;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.ToolBarLayout;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.health.TaRecordParams;
import com.bralelio.net.model.sport.RecordGroupModel;
import com.bralelio.net.model.sport.TotalRecord;
import com.bralelio.net.model.sport.traincls.TrianClsType;
import com.bralelio.net.request.OnRequestCallBack;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/watch/TrainAllRecordActivity")
public class TrainAllRecordActivity extends BasicActivity
        implements OnRequestCallBack<TotalRecord>, TrainCalendarView.OnSelectDateCallback {

    private ToolBarLayout toolBarLayout;

    private ToolBarView toolbarView;

    private RadiusTrianLayout radiuLayout;

    private RecordTotalView totalListView;

    private TrainCalendarView calendarView;

    private HBottomSheetBehavior sheetBehavior;

    /**
     * Current type filter; it starts as the "all" entry with train type -1 and is replaced by the
     * picker's result.
     */
    private TrianClsType trainTyp = new TrianClsType();
    private SimpleDateFormat dateFormat;
    /**
     * Date filter in seconds; 0 for both means no date limit.
     */
    private long startTime, endTime;
    /**
     * Holds the last requested page, which load-more reads and onFailed rolls back.
     */
    private TaRecordParams recordParams = new TaRecordParams();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = 0;
        endTime = 0;
        setContentView(R.layout.activity_train_all_record);
        toolBarLayout = findViewById(R.id.toolbar_l);
        toolbarView = findViewById(R.id.toolbar_v);
        radiuLayout = findViewById(R.id.radiulayout);
        totalListView = findViewById(R.id.recordtotal);
        calendarView = findViewById(R.id.calendarView_l);
        // The pattern comes from a resource string and is used only to format the date range shown
        // above the list.
        dateFormat = new SimpleDateFormat(getString(com.velrobex.watch.common.R.string.date_yyyyMMdd_p));
        // The toolbar starts fully transparent, and the scroll listener raises its alpha.
        toolBarLayout.getBackground().mutate().setAlpha(0);
        sheetBehavior = HBottomSheetBehavior.from(findViewById(R.id.calendarView_l));
        // Collapsed is the closed sheet state and expanded the open one, matching showSheetView and
        // hidSheetView.
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        toolbarView.setLeftText(getString(com.velrobex.watch.common.R.string.page_text_back));
        toolbarView.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_small_back);
        toolbarView.setCenterIcon(R.drawable.ic_sport_arrow);
        toolbarView.setRightIcon(R.drawable.w_calend_ic);
        toolbarView.setTitleText(getString(R.string.sport_type_lable0));
        toolbarView.setTitleTextColor(Color.WHITE);
        toolbarView.setLeftTextColor(Color.WHITE);
        toolbarView.setLeftIconColor(Color.WHITE);
        toolbarView.setCenterIconColor(Color.WHITE);
        toolbarView.setRightIconColor(Color.WHITE);
        String allTrian = getString(R.string.record_all_trian);
        // The local "all" entry is sent to the picker as the current filter, so the picker can
        // mark it.
        trainTyp.setSmname(allTrian);
        trainTyp.setBigname("");
        trainTyp.setTraintype(-1);
        toolbarView.setOnLeftClickListener(v -> finish());
        // Request code 122 must match the check in onActivityResult.
        toolbarView.setOnCenterClickListener(v -> FRouter.build("/watch/TrainRecordTypeActivity")
                .withSerializable("item", trainTyp)
                .navigation(this, 122));
        toolbarView.setOnRightClickListener(v -> {
            showSheetView();
        });
        totalListView.setOnItemClickListener((adapter, view, position) -> {
            Object object = adapter.getItem(position);
            // Each list item is cast to RecordHisModel and converted to a RecordModel for the map
            // screen.
            RecordModel recordModel = RecordFormat.formatRecord((RecordHisModel) object);
            FRouter.build("/watch/RecordMapActivity")
                    .withSerializable("record", recordModel)
                    .navigation();
        });
        // Load-more fires automatically as the list nears its end, but not when the first page
        // does not fill the screen.
        totalListView.getReAdapter().getLoadMoreModule().setAutoLoadMore(true);
        totalListView.getReAdapter().getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Initial load of page 1: start and end 0 mean no date filter, and -1 for both class and
        // type means no type filter.
        onLoadDatas(0, 0,
                1, -1, -1);
        // Load-more repeats the current filters with the page after the one kept in recordParams.
        totalListView.getReAdapter().getLoadMoreModule().setOnLoadMoreListener(() ->
                onLoadDatas(startTime, endTime,
                        recordParams.getPage() + 1, trainTyp.getBgclass(), trainTyp.getTraintype())
        );
        calendarView.setOnCancelListener(v -> {
            hidSheetView();
        });
        calendarView.setOnSelectDateCallback(this);
        sheetBehavior.addBottomSheetCallback(new HBottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                // The result depends only on slideOffset. At 0 the card has alpha 0.6, is shifted
                // down 45 dp, is scaled to 0.93 width with a 30 dp top radius, and the calendar
                // has alpha 1. At 1 the card has alpha 1, no shift, full width and no radius, and
                // the calendar has alpha 0.5. The clamps keep neither view below those alphas.
                float alpha = Math.abs(slideOffset);
                alpha = alpha <= 0.6 ? 0.6f : alpha;
                radiuLayout.setAlpha(alpha);
                float offset = 1 - slideOffset;
                offset = offset <= 0.5 ? 0.5f : offset;
                calendarView.setAlpha(offset);
                float transYOffset = dpTopx(45) * (1 - slideOffset);
                radiuLayout.setTranslationY(transYOffset);
                radiuLayout.setScaleX(1 - 0.07f * (1 - slideOffset));
                float topOffset = dpTopx(30) * (1 - slideOffset);
                radiuLayout.setTopRadius(topOffset);
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
            }
        });
        totalListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll fraction is measured over toolbar height plus 50 dp. With a 150 px
                // toolbar and 50 dp = 150 px, a 90 px scroll gives 0.3 and alpha 76, and the text
                // stays white; past 30% the text and icons turn dark.
                int scollDis = totalListView.getScollYDistance();
                float scollDpie = scollDis * 1.0f / (toolBarLayout.getBarHeight() + dpTopx(50.0f));
                float alpha = scollDpie * 255;
                // Clamped to 0..255 before the int cast, since the scroll fraction can exceed 1.
                alpha = alpha <= 0 ? 0 : alpha;
                alpha = alpha >= 255 ? 255 : alpha;
                toolBarLayout.getBackground().mutate().setAlpha((int) alpha);

                float scoll = scollDpie * 100;
                if (scoll <= 30) {
                    toolbarView.setTitleTextColor(Color.WHITE);
                    toolbarView.setLeftTextColor(Color.WHITE);
                    toolbarView.setLeftIconColor(Color.WHITE);
                    toolbarView.setCenterIconColor(Color.WHITE);
                    toolbarView.setRightIconColor(Color.WHITE);
                } else {
                    toolbarView.setTitleTextColor(Color.parseColor("#222222"));
                    toolbarView.setLeftTextColor(Color.parseColor("#222222"));
                    toolbarView.setLeftIconColor(Color.parseColor("#222222"));
                    toolbarView.setCenterIconColor(Color.parseColor("#222222"));
                    toolbarView.setRightIconColor(Color.parseColor("#222222"));
                }
            }
        });
    }

    /**
     * Shows the loading dialog and overwrites all five query fields, so the SDK always gets the
     * full current filter; type goes to subclass and train goes to traintyp.
     */
    private void onLoadDatas(long start, long end, int page,
                             int type, int train) {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        recordParams.setStart(start);
        recordParams.setEnd(end);
        recordParams.setPage(page);
        recordParams.setSubclass(type);
        recordParams.setTraintyp(train);
        NineSDK.health().getTotalRecords(recordParams, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new type restarts paging: the list is cleared and page 1 is reloaded with the new type
        // and the current date range.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            TrianClsType trianClsType = (TrianClsType)
                    data.getSerializableExtra("item");
            this.trainTyp = trianClsType;
            if (trianClsType == null) {
                return;
            }
            totalListView.getReAdapter().setList(new ArrayList<>());
            // The title joins the big name and the small name with no separator.
            toolbarView.setTitleText(trainTyp.getBigname() + trainTyp.getSmname());
            recordParams.setPage(1);
            onLoadDatas(this.startTime, this.endTime, recordParams.getPage(),
                    trainTyp.getBgclass(), trainTyp.getTraintype());
        }
    }

    /**
     * Pages before the last are appended. A single-page result replaces the list and ends
     * load-more, and the last of several pages is appended and ends load-more.
     */
    @Override
    public void onSuccess(TotalRecord data) {
        dismissLoading();
        // Summary totals are refreshed from every page's response, not only from the first page.
        totalListView.setTotalRecord(data);
        int totalPage = data.getTotalpages();
        int reqPage = data.getPage();
        // loadMoreComplete runs on every success before the branches. When the page is past the
        // total, such as page 1 of 0 pages, or when the list is null, no branch adds anything and
        // the list stays as it was.
        totalListView.getReAdapter().getLoadMoreModule().loadMoreComplete();
        List<RecordGroupModel> list = data.getList();
        if (reqPage < totalPage && list != null) {
            totalListView.addDatas(list);
        } else if (reqPage == 1 && reqPage == totalPage && list != null) {
            totalListView.setDatas(list);
            totalListView.getReAdapter().getLoadMoreModule().loadMoreEnd();
        } else if (reqPage == totalPage) {
            if (list != null) {
                totalListView.addDatas(list);
            }
            totalListView.getReAdapter().getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onFailed(int errorCode, Throwable throwable) {
        dismissLoading();
        FToast.showWrong(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
        // Rolls the page back so the next load-more, which asks for page + 1, retries the failed
        // page: a failed page 3 sets page 2, and the retry requests 3 again. Page 1 is never
        // lowered.
        if (recordParams.getPage() > 1) {
            recordParams.setPage(recordParams.getPage() - 1);
        }
        totalListView.getReAdapter().getLoadMoreModule().loadMoreFail();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open calendar sheet, and leaves the screen only when the sheet is
        // already closed.
        if (sheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            hidSheetView();
            return;
        }
        finish();
    }

    /**
     * Returns the state from before the call; expanding is skipped when the sheet is already
     * expanded. hidSheetView works the same way for collapsing.
     */
    private int showSheetView() {
        int state = sheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_EXPANDED) {
            return state;
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        return state;
    }

    private int hidSheetView() {
        int state = sheetBehavior.getState();
        if (state == BottomSheetBehavior.STATE_COLLAPSED) {
            return state;
        }
        sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        return state;
    }

    @Override
    public void onSelectDate(long start, long end) {
        // start and end arrive in seconds and are scaled to milliseconds for Date; if either is 0,
        // the range text is cleared.
        String startDate = dateFormat.format(new Date(start * 1000l));
        String endDate = dateFormat.format(new Date(end * 1000l));
        String dateText = start == 0 || end == 0 ? "" : (startDate + "-" + endDate);
        totalListView.setTopDateText(dateText);
        startTime = start;
        endTime = end;
        hidSheetView();
        // A new range restarts paging: the list is emptied and page 1 is requested with the
        // current type filter.
        totalListView.setDatas(new ArrayList<>());
        recordParams.setPage(1);
        onLoadDatas(startTime, endTime, recordParams.getPage(),
                trainTyp.getBgclass(), trainTyp.getTraintype());
    }

    /**
     * Rounds to the nearest pixel: 45 dp at density 2.75 gives 123.75 + 0.5, which is cast down to
     * 124.
     */
    private int dpTopx(float dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

}

/*
 * Shows one label's market dials as a paged list that the user can pull to refresh, scroll to load
 * more, and tap to open a dial's details. The initial load and pull-to-refresh request page 1
 * through onLoadData, and load-more requests currpage. Both kinds of answer arrive in onSuccess or
 * onFailed, because the activity itself is the request callback. onSuccess takes the page number
 * from the response and leaves currpage pointing at the next page to fetch, so load-more depends
 * on that update happening before the next scroll.
 */
package com.velrobex.watch.smart.ui.dial;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.language.LocalLanguage;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.ui.dial.market.AllDialListView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.dial.DialRows;
import com.bralelio.net.model.watch.dial.LableDial;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.List;
import java.util.Locale;

@Route(path = "/watch/AllDialActivity")
public class AllDialActivity extends ToolBarActivity
        implements OnRequestCallBack<LableDial>, SwipeRefreshLayout.OnRefreshListener {
    private AllDialListView listView;
    /**
     * Label whose dials are listed. It is read from a long extra, narrowed to int, and raised to 0
     * when negative.
     */
    private int labelid;
    private int currpage = 1;
    private Locale locale;
    /**
     * Page size sent with every request. onLoadData overwrites it, but every call here passes the
     * current value, so it stays at 30.
     */
    private int currrows = 30;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_all_dial;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = findViewById(R.id.alllist);
        locale = getResources().getConfiguration().locale;
        showTextIconBack();
        setOnLeftClickListener(view -> {
            onBackPressed();
        });
        Intent intent = getIntent();
        setTitleText(intent.getStringExtra("title"));
        labelid = (int) intent.getLongExtra("labelid", 0);
        labelid = labelid < 0 ? 0 : labelid;
        listView.setOnRefreshListener(this);
        // Turns on the refresh spinner for the first load, which is started directly rather than
        // by a swipe.
        listView.setRefreshing(true);
        onRefresh();
        listView.getAdapter().getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Uses currpage as already advanced by onSuccess, so after page 1 of 3 this
                // requests page 2.
                AllDialActivity.this.onLoadData(currpage, currrows);
            }
        });

        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                DialRows tListChild = (DialRows) adapter.getItem(position);
                // The title is the Chinese name when the locale is Chinese and the English name
                // otherwise; the detail screen loads the dial by marketid.
                FRouter.build("/watch/DialDetailsActivity")
                        .withString("title",
                                LocalLanguage.isZH(locale) ? tListChild.getWatchname() : tListChild.getWatchnameen())
                        .withInt("marketid", tListChild.getMarketid())
                        .navigation();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Always restarts from page 1, so the result replaces the list instead of being appended
        // to it.
        onLoadData(1, currrows);
    }

    private void onLoadData(int page, int rows) {
        // Stored before the request so that a later load-more reuses the same page size.
        currpage = page;
        currrows = rows;
        NineSDK.watch().getMarketLableDials(labelid, page, rows, AllDialActivity.this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onSuccess(LableDial lableDial) {
        listView.setRefreshing(false);
        // The page number from the response, not the one requested, decides the branches below.
        currpage = lableDial.getPage();
        int totalpages = lableDial.getTotalpages();
        // Ends the pending load-more state before the list is changed or marked as finished.
        listView.getAdapter().getLoadMoreModule().loadMoreComplete();
        List<DialRows> rowsList = lableDial.getRows();
        // While pages remain, page 1 replaces the list, later pages are appended, and currpage
        // moves on. For example, page 1 of 3 sets its rows and sets currpage to 2 for the next
        // load-more.
        if (currpage < totalpages && rowsList != null) {
            if (currpage == 1) {
                listView.setDatas(rowsList);
            } else {
                listView.getAdapter().addData(rowsList);
            }
            currpage++;
        } else if (currpage == 1 && currpage == totalpages && rowsList != null) {
            listView.setDatas(rowsList);
            listView.getAdapter().getLoadMoreModule().loadMoreEnd();
        } else {
            // The last of several pages, for example page 3 of 3, is appended and load-more stops.
            // Any other case, such as null rows before the last page, leaves the list unchanged.
            if (currpage == totalpages) {
                if (rowsList != null) {
                    listView.getAdapter().addData(rowsList);
                }
                listView.getAdapter().getLoadMoreModule().loadMoreEnd();
            }
        }
    }

    @Override
    public void onFailed(int errorcode, Throwable throwable) {
        // Both spinners stop, whether the failed request was a refresh or a load-more.
        listView.setRefreshing(false);
        listView.getAdapter().getLoadMoreModule().loadMoreFail();
        FToast.showWrong(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }
}

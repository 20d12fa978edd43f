/*
 * Lists singers 20 per page with pull-to-refresh and load-more. The refresh listener resets paging
 * and asks for offset 0. onLoadMore requests the offset (page - 1) * pageSize, and singerCallback
 * replaces or appends rows and moves page forward. The flags hasMore, isFirstPage and isLoading
 * are shared by the listener and the callback. Tapping a singer opens MusicListActivity with page
 * code 13.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velrobex.watchapp.ui.MusicListActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.ViewPagerFragment;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.singer.Singer;
import com.music.musicplayer.model.singer.SingerBody;
import com.music.musicplayer.model.singer.SingerData;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;

import lib.common.util.log.LogUtils;
import lib.base.app.ui.adapter.SingerAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;

public class SingerFragment extends ViewPagerFragment {


    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R2.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    /**
     * Created in initView; the callbacks use it, so no request may finish before initView.
     */
    public SingerAdapter singerAdapter;
    public View emptyView;
    /**
     * Copied from each successful response and checked by onLoadMore before it asks for another
     * page.
     */
    public boolean hasMore = false;
    /**
     * True after a refresh; the first load-more sets it false.
     */
    public boolean isFirstPage = true;
    /**
     * Together with pageSize gives the offset, e.g. page 3 with size 20 asks for offset 40.
     */
    public int page = 1;
    public int pageSize = 20;
    /**
     * Set only by load-more and cleared by both callbacks, so only one load-more request runs at a
     * time.
     */
    public boolean isLoading = false;
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The reset and request are posted to the list's queue and run after onRefresh
            // returns.
            mRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    isFirstPage = true;
                    page = 1;
                    pageSize = 20;
                    // After the reset the offset is (1 - 1) * 20 = 0.
                    MusicNetHelper.music().getMusicArtlist(pageSize, (page - 1) * pageSize, singerCallback);
                }
            });
        }
    };

    public OnMusicCallBack<SingerBody> singerCallback = new OnMusicCallBack<SingerBody>() {
        @Override
        public void onFail(DefaultException e) {
            // A failure stops the spinner, marks the footer as failed, keeps load-more enabled and
            // sets the failure message as the empty view.
            isLoading = false;
            singerAdapter.getLoadMoreModule().setEnableLoadMore(true);
            mRefreshLayout.setRefreshing(false);
            singerAdapter.getLoadMoreModule().loadMoreFail();
            TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
            emptyTv.setText(getString(R.string.load_singer_fail));
            singerAdapter.setEmptyView(emptyView);
        }

        @Override
        public void onSuccess(SingerBody singerBody) {
            isLoading = false;
            mRefreshLayout.setRefreshing(false);
            SingerData data = singerBody.getData();
            singerAdapter.getLoadMoreModule().setEnableLoadMore(true);
            singerAdapter.getLoadMoreModule().loadMoreComplete();
            hasMore = data.isMore();
            // An empty page shows the no-data message and turns load-more off. A non-empty page
            // removes any empty view left from earlier.
            if (data.getList().size() == 0) {
                TextView emptyTv = (TextView) emptyView.findViewById(R.id.empty_tv);
                emptyTv.setText(getString(R.string.no_singer_data));
                singerAdapter.setEmptyView(emptyView);
                singerAdapter.getLoadMoreModule().loadMoreEnd();
                singerAdapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                if (singerAdapter.hasEmptyView()) {
                    singerAdapter.removeEmptyView();
                }
            }
            // The first page replaces the list. A later page is appended, and while hasMore is set
            // page then moves past the page just loaded.
            if (isFirstPage) {
                page = 1;
                singerAdapter.setList(data.getList());
            } else {
                if (hasMore) {
                    page++;
                    singerAdapter.addData(data.getList());
                } else {
                    // The last page: the footer shows the end and load-more is disabled.
                    singerAdapter.addData(data.getList());
                    singerAdapter.getLoadMoreModule().loadMoreEnd();
                    singerAdapter.getLoadMoreModule().setEnableLoadMore(false);
                }
            }
        }
    };

    @Override
    public int getLayoutResId() {
        return R.layout.singer_fragment;
    }

    @Override
    public void initView(View mView, Bundle savedInstanceState) {
        // Dimension values truncated to whole pixels; dp12 pads top and bottom and sets the line
        // margins, dp14 pads left and right.
        int dp12 = (int) getResources().getDimension(R.dimen.dp12);
        int dp14 = (int) getResources().getDimension(R.dimen.dp14);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(manager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity());
        itemDecoration.backgroundRes = R.color.music_list_itembg_color;
        itemDecoration.drawLineVisible = true;
        itemDecoration.lineSize = (int) getResources().getDimension(R.dimen.dp1);
        itemDecoration.paddingTop = dp12;
        itemDecoration.paddingBottom = dp12;
        itemDecoration.paddingLeft = dp14;
        itemDecoration.paddingRight = dp14;
        itemDecoration.lineLeftMargin = dp12;
        itemDecoration.lineRightMargin = dp12;
        itemDecoration.lineColorRes = R.color.music_line_color;
        mRecyclerView.addItemDecoration(itemDecoration);
        // Swipes go to refreshListener, which loadData also calls.
        mRefreshLayout.setOnRefreshListener(refreshListener);
        singerAdapter = new SingerAdapter(R.layout.singer_item_layout);
        mRecyclerView.setAdapter(singerAdapter);
        singerAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast requires every adapter item to be a Singer.
                Singer singer = (Singer) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                // MusicListActivity gets page code 13 and the tapped Singer under "paramkey".
                intent.putExtra("page", 13);
                intent.putExtra("paramkey", singer);
                getActivity().startActivity(intent);
            }
        });
        // Inflated once without being attached and reused for both the failure and the no-data
        // messages.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, mRecyclerView, false);
        // Load-more fires at the end of the list, but not when the first page does not fill the
        // screen.
        singerAdapter.getLoadMoreModule().setAutoLoadMore(true);
        singerAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        singerAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.log("onLoadMore: ", "==" + hasMore + "==" + isLoading);
                // Trace: after a refresh page is 1, so this step raises it to 2 and asks for
                // offset 20. A success that reports more raises page to 3, so the next request
                // asks for offset 40.
                if (hasMore && !isLoading) {
                    if (isFirstPage) {
                        page++;
                    }
                    isFirstPage = false;
                    isLoading = true;
                    MusicNetHelper.music().getMusicArtlist(pageSize, (page - 1) * pageSize, singerCallback);
                } else {
                    // If there is no more data or a request is still running, load-more is turned
                    // off; the callbacks turn it back on.
                    singerAdapter.getLoadMoreModule().setEnableLoadMore(false);
                }
            }
        });
    }

    @Override
    public void loadData() {
        // The spinner is set at once, while the request itself waits for refreshListener's post.
        mRefreshLayout.setRefreshing(true);
        refreshListener.onRefresh();
    }
}

/*
 * One page of the music pager, listing top lists vertically with custom dividers. loadData shows
 * the refresh spinner and calls the same listener that a pull-to-refresh gesture uses, and that
 * listener asks MusicNetHelper for the top lists through a TopListCallback built with this
 * fragment. Tapping an item opens MusicListActivity with page code 12 and the tapped TopListData
 * as "paramkey".
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.MusicListActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.ViewPagerFragment;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.toplist.TopListData;

import f.watch.app.ui.adapter.TopListAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;
import f.watch.app.ui.callback.TopListCallback;

public class MusicListFragment extends ViewPagerFragment {

    @BindView(R2.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    public TopListAdapter musicAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.musiclist_fragment;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // getDimension returns pixels as a float, so the cast drops any fraction. Example: 12.75
        // px becomes 12.
        int itemDecorationPadding = (int) getResources().getDimension(R.dimen.dp12);
        int itemDecorationMargin = (int) getResources().getDimension(R.dimen.dp14);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // The divider draws a 1dp line in music_line_color, inset 14dp on each side, plus 12dp of
        // padding around each item on music_list_itembg_color.
        DividerItemDecoration divider = new DividerItemDecoration(getActivity());
        divider.backgroundRes = R.color.music_list_itembg_color;
        divider.drawLineVisible = true;
        divider.lineSize = (int) getResources().getDimension(R.dimen.dp1);
        divider.paddingTop = itemDecorationPadding;
        divider.paddingBottom = itemDecorationPadding;
        divider.lineLeftMargin = itemDecorationMargin;
        divider.lineRightMargin = itemDecorationMargin;
        divider.paddingLeft = itemDecorationPadding;
        divider.paddingRight = itemDecorationPadding;
        divider.lineColorRes = R.color.music_line_color;
        mRecyclerView.addItemDecoration(divider);
        musicAdapter = new TopListAdapter(R.layout.music_item_layout);
        mRecyclerView.setAdapter(musicAdapter);
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The cast assumes every adapter item is a TopListData. Passing it to putExtra
                // requires the type to be Serializable or Parcelable.
                TopListData data = (TopListData) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", 12);
                intent.putExtra("paramkey", data);
                getActivity().startActivity(intent);
            }
        });

    }

    public static final int defaultPage;

    static {
        defaultPage = 0;
    }

    @Override
    public void loadData() {
        // Posting runs this after the messages already queued on the UI thread, so the refresh
        // layout is set up before setRefreshing(true) shows the spinner.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }

    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Nothing in this class turns the spinner off or fills musicAdapter. The
            // TopListCallback receives this fragment instead.
            MusicNetHelper.music().getToplist(new TopListCallback(MusicListFragment.this));
        }
    };


}

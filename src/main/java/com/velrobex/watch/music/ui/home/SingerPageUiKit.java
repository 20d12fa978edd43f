/*
 * Shows artists in pages of 30. The first page loads on the first lazy show or on a
 * pull-to-refresh, and each later page loads as the list scrolls to its end. onRefresh resets page
 * to 1 and marks the request as a refresh, load-more marks it as an append, and both go through
 * getArtistsList, which asks MusicManager for limit artists at offset (page-1)*limit. page,
 * isRefresh and requestId are shared by the sending path and the replies, and each refresh bumps
 * requestId so replies to older requests are dropped. Tapping an artist opens MusicListActivity in
 * its song page mode with that Singer attached.
 */
package com.velrobex.watch.music.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.MusicItemDecoration;
import com.velrobex.watch.music.adapter.SingerAdapter;
import com.velrobex.watch.music.model.singer.Singer;
import com.velrobex.watch.music.model.singer.SingerModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.music.ui.MusicListActivity;

/** 歌手页面
 * 分页显示歌手列表
 * */
public class SingerPageUiKit extends BasicMusicFragment implements OnMusicReqCallBack<SingerModel>, SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView listView;
    private SingerAdapter adapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * 1-based number of the next page to fetch; it moves forward only after a successful reply
     * that reports more artists.
     */
    private int page =1;
    /**
     * Page size and offset step: page 3 starts at offset 60.
     */
    private final int limit = 30;
    private String keyWord = "";
    /**
     * True when the reply being handled should replace the list, false when it should be appended.
     */
    private boolean isRefresh = false;
    /** Bumped by each refresh; replies to requests sent before the latest refresh are dropped. */
    private int requestId = 0;

    @Override
    protected int setContentView() {
        return R.layout.fragment_list_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swip_layout);
        listView = view.findViewById(R.id.listView);
        adapter = new SingerAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        int left_line_space = getResources().getDimensionPixelSize(R.dimen.space);
        int line_space = getResources().getDimensionPixelSize(R.dimen.music_item_line);
        int bottom_space = (int) getResources().getDimension(R.dimen.bottom_space);
        MusicItemDecoration musicItemDecoration = new MusicItemDecoration()
                .setDividerColor(R.color.music_line_color)
                .setPaddingLeft(left_line_space)
                .setPaddingRight(left_line_space)
                .setDividerHeight(line_space)
                .setEndPadingBottom(bottom_space);
        listView.addItemDecoration(musicItemDecoration);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        // Load-more fires by itself as the end of the list comes into view, but not while the rows
        // do not yet fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // An append keeps page and requestId unchanged, so it asks for the page after the
                // last one loaded and shares the current id.
                isRefresh = false;
                getArtistsList();
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Singer singer = (Singer) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_SONG);
                intent.putExtra("obj", singer);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        refreshLayout.setRefreshing(true);
        onRefresh();
    }




    @Override
    public void onRefresh() {
        // A refresh always restarts from offset 0.
        page = 1;
        isRefresh = true;
        getArtistsList();
    }

    private void getArtistsList() {
        // The flag and id are copied at send time, because a later refresh or load-more can change
        // the fields before this reply arrives.
        final boolean refresh = isRefresh;
        // A refresh takes a fresh id and a load-more reuses the current one. For example, the
        // first refresh sends with id 1, a load-more also sends with 1, and a second refresh sends
        // with 2, after which replies tagged 1 are ignored.
        final int id = refresh ? ++requestId : requestId;
        // Page 1 asks for 30 artists from offset 0, and page 2 asks for 30 from offset 30.
        MusicManager.music().getArtists(limit, (page-1)*limit, new OnMusicReqCallBack<SingerModel>() {
            @Override
            public void onSuccess(SingerModel singerModel) {
                if (id != requestId) return;
                // Restoring this request's own flag makes the shared handler choose between
                // setList and addData by this request, not by whichever request set isRefresh
                // last.
                isRefresh = refresh;
                SingerPageUiKit.this.onSuccess(singerModel);
            }

            @Override
            public void onFailed(int errorCode, Throwable throwable) {
                if (id != requestId) return;
                isRefresh = refresh;
                SingerPageUiKit.this.onFailed(errorCode, throwable);
            }
        });
    }

    @Override
    public void onSuccess(SingerModel singerModel) {
        // loadMoreComplete runs first so the load-more footer leaves its loading state whatever
        // the reply holds.
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().loadMoreComplete();
        // An empty page ends paging and returns before the list is touched.
        if(singerModel.getList().size() == 0){
            adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }

        // A refresh replaces all rows with the first page; a load-more appends the new page after
        // the existing rows.
        if(isRefresh){
            adapter.setList(singerModel.getList());
        }else{
            adapter.addData(singerModel.getList());
        }

        // page advances only when the server says more exist, so the next load-more asks for the
        // following offset; otherwise the footer shows its end state and no further loads fire.
        if(singerModel.isMore()){
            page++;
        }else{
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onFailed(int errorCode, Throwable throwable) {
        refreshLayout.setRefreshing(false);
        adapter.getLoadMoreModule().loadMoreComplete();
        // After a failure load more is switched off until a refresh's setList turns it on again,
        // and the spinner is stopped so a pull can retry.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }
}

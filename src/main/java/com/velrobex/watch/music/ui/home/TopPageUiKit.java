/*
 * Shows the ranking lists as one vertical list, fetched whole without paging on the first lazy
 * show and on each pull-to-refresh. onRefresh hands the fragment itself to MusicManager's top-list
 * request. On success every row is replaced through setList, and on failure only the spinner stops
 * and the old rows stay. Tapping a row opens MusicListActivity in its playlist page mode with the
 * tapped TopListModel attached under "obj".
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
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.MusicItemDecoration;
import com.velrobex.watch.music.adapter.MusicTopAdapter;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.music.ui.MusicListActivity;

import java.util.List;

/** 排行榜
 * 显示网络上的热门音乐列表
 * */
public class TopPageUiKit extends BasicMusicFragment implements OnMusicReqCallBack<List<TopListModel>>, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView listView;
    private MusicTopAdapter adapter;
    private SwipeRefreshLayout refreshLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_list_ui;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = view.findViewById(R.id.swip_layout);
        listView = view.findViewById(R.id.listView);
        adapter = new MusicTopAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        // getDimensionPixelSize rounds to whole pixels, while bottom_space below uses getDimension
        // with the int cast truncating the fraction, so 12.6 gives 13 here but 12 there.
        int line_space = getResources().getDimensionPixelSize(R.dimen.space);
        int item_line_space = getResources().getDimensionPixelSize(R.dimen.music_item_line);
        int bottom_space = (int) getResources().getDimension(R.dimen.bottom_space);
        // Dividers use music_line_color, item_line_space as their height and line_space as the
        // inset on both sides, and bottom_space is passed to the end-padding setter.
        MusicItemDecoration musicItemDecoration = new MusicItemDecoration()
                .setDividerColor(R.color.music_line_color)
                .setPaddingLeft(line_space)
                .setPaddingRight(line_space)
                .setDividerHeight(item_line_space)
                .setEndPadingBottom(bottom_space);
        listView.addItemDecoration(musicItemDecoration);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(this);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Items come only from setList in onSuccess, so each is a TopListModel.
                TopListModel topListModel = (TopListModel) adapter.getItem(position);
                Intent intent = new Intent(getActivity(), MusicListActivity.class);
                intent.putExtra("page", MusicListActivity.PAGE_PLAYLIST);
                intent.putExtra("obj", topListModel);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onLazyInitView(Bundle savedInstanceState) {
        // The spinner is shown by hand because calling onRefresh directly does not show it the way
        // a user's pull does.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }


    @Override
    public void onRefresh() {
        // Each pull sends one full request, and the answer arrives at onSuccess or onFailed on
        // this fragment.
        MusicManager.music().getTopList(this);
    }

    @Override
    public void onSuccess(List<TopListModel> topListModels) {
        refreshLayout.setRefreshing(false);
        // Replacing the whole list means a refresh never leaves duplicate rows.
        adapter.setList(topListModels);
    }

    @Override
    public void onFailed(int errorCode, Throwable throwable) {
        // The last good list stays on screen, and the stopped spinner lets the user pull again to
        // retry.
        refreshLayout.setRefreshing(false);
    }
}

/*
 * Lists the items of one recommendation category, given in the arguments under "param1". initView
 * sets up the toolbar, a vertical RecyclerView with a divider decoration and a RecomItemAdapter,
 * then posts a first refresh. A refresh asks MusicNetHelper for the category's details;
 * dataCallback replaces the adapter's list and stops the spinner on success, and stops the spinner
 * on failure. Tapping an item opens a sub-list, shows a failure toast, or builds a playlist from
 * every loaded item and starts playing at the tapped position.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watchapp.ui.MusicListActivity;
import com.velrobex.watchapp.ui.MusicPlayActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.recom.RecomData;
import com.music.musicplayer.model.recom.RecomItem;
import com.music.musicplayer.model.recom.RecomItemBody;
import com.music.musicplayer.model.toplist.TopListData;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;

import app.watch.core.common.util.ToastUtils;
import app.watch.kit.ui.adapter.RecomItemAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class RecomDetailListFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R2.id.swiplayout)
    public SwipeRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    public final static int defaultValue = 0;

    /**
     * Read in onCreate; when it is null the title is not set and each refresh ends without a
     * request.
     */
    public RecomData category;
    public RecomItemAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_art;
    }

    @Override
    public void initView(View root, Bundle savedInstanceState) {
        if (category != null) {
            // Concatenating with "" turns the category name into a String, and a null name shows
            // as "null".
            toolbar.setTitleText("" + category.getCategoryname());
        }
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        // Dimension values in pixels, cut down to whole numbers; 12dp is used for the side padding
        // and line margins, 14dp for the top and bottom padding.
        int edgeSize = (int) getResources().getDimension(R.dimen.dp12);
        int itemSize = (int) getResources().getDimension(R.dimen.dp14);
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        linearlayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearlayoutManager);
        // Each item gets a background, padding and a 1dp divider inset by the edge size on both
        // sides.
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity());
        decoration.backgroundRes = R.color.music_list_itembg_color;
        decoration.drawLineVisible = true;
        decoration.lineSize = (int) getResources().getDimension(R.dimen.dp1);
        decoration.paddingLeft = edgeSize;
        decoration.paddingRight = edgeSize;
        decoration.paddingTop = itemSize;
        decoration.paddingBottom = itemSize;
        decoration.lineLeftMargin = edgeSize;
        decoration.lineRightMargin = edgeSize;
        decoration.lineColorRes = R.color.music_line_color;
        mRecyclerView.addItemDecoration(decoration);

        adapter = new RecomItemAdapter();
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshListener(refreshListener);

        // Posted so it runs once the layout is attached; onRefresh is called directly because
        // setRefreshing(true) alone does not fire the listener.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                RecomItem item = (RecomItem) baseQuickAdapter.getItem(i);
                // With no item, the failure toast fills its placeholder with an empty name.
                if (item == null) {
                    ToastUtils.showToast(String.format(getString(R.string.play_fail), ""));
                    return;
                }
                // A detail category id other than -1 marks a sub-category, which opens
                // MusicListActivity with page 12 and a TopListData built from the item.
                if (item.getDetailCategoryId() != -1) {
                    TopListData data = new TopListData();

                    data.setDetailCategoryId(item.getDetailCategoryId());
                    data.setDetailName(item.getDetailName());
                    data.setDesc((String) item.getDesc());
                    data.setPicUrl(item.getPicUrl());
                    Intent intent = new Intent(getActivity(), MusicListActivity.class);
                    intent.putExtra("page", 12);
                    intent.putExtra("paramkey", data);
                    getActivity().startActivity(intent);
                } else if (TextUtils.isEmpty(item.getOrgUrl())) {
                    ToastUtils.showToast(String.format(getString(R.string.play_fail), item.getSongName()));
                } else {
                    // The playlist holds every item in the adapter, in order, so the tap position
                    // i points at the tapped entry in musicList.
                    List<RecomItem> items = (List<RecomItem>) baseQuickAdapter.getData();
                    ArrayList<Music> musicList = new ArrayList<>();
                    for (RecomItem recomItem : items) {
                        Music music = new Music();
                        music.setUri(recomItem.getOrgUrl());
                        music.setCoverUri(recomItem.getPicUrl());
                        // A trackId of -1 marks a song, which uses id, songName and detailName;
                        // any other value marks a radio item, which uses trackId, radioName and
                        // radioDesc.
                        if (recomItem.getTrackId() == -1) {
                            music.setId(recomItem.getId());
                            music.setName(recomItem.getSongName());
                            music.setArtist(recomItem.getDetailName());
                        } else {
                            music.setId(recomItem.getTrackId());
                            music.setName(recomItem.getRadioName());
                            music.setArtist(recomItem.getRadioDesc());
                        }
                        musicList.add(music);
                    }
                    MTMusicPlayer.music().onPlayMusic(musicList, i);
                    Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 下拉刷新，重新请求分类详情
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The request starts from the layout's message queue; with no category the spinner is
            // stopped right away.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (category == null) {
                        mRefreshLayout.setRefreshing(false);
                        return;
                    }
                    // The category id is sent as a string, e.g. 42 becomes "42".
                    MusicNetHelper.music().getCategoryDetail(category.getCategoryid() + "", dataCallback);
                }
            });
        }
    };

    public OnMusicCallBack<RecomItemBody> dataCallback = new OnMusicCallBack<RecomItemBody>() {
        @Override
        public void onSuccess(RecomItemBody data) {
            // Both outcomes stop the spinner; on success the list is replaced, not appended to.
            mRefreshLayout.setRefreshing(false);
            RecomDetailListFragment.this.adapter.setList(data.getData());
        }

        @Override
        public void onFail(DefaultException e) {
            mRefreshLayout.setRefreshing(false);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Runs before initView, so category is ready for the title and the first refresh.
            category = (RecomData) args.getSerializable("param1");
        }
    }
}

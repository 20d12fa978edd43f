/*
 * Shows the songs of the Singer passed in the arguments as a paged list, and starts playback when
 * a row is tapped. onCreate reads the Singer, and initView sets up the toolbar, row binding,
 * dividers and listeners, then posts a first refresh. The refresh listener and the load-more
 * listener share page, pageSize, resetList and hasMore, and both send their replies to
 * musicCallBack. That callback replaces the list after a refresh and appends to it after a
 * load-more. A tap converts every loaded item to Music and gives the whole queue, with the tapped
 * position, to MTMusicPlayer before opening MusicPlayActivity.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.MusicPlayActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.data.MusicNetHelper;
import com.music.musicplayer.model.MusicItem;
import com.music.musicplayer.model.singer.Singer;
import com.music.musicplayer.model.singer.SingerMusic;
import com.music.musicplayer.model.singer.SingerMusicBody;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;

import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.adapter.MusicItemAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;

public class ArtMusicFragment extends MTBaseFragment {
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.swiplayout)
    public SwipeRefreshLayout mRefreshLayout;

    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;

    /**
     * Copied from the last reply's isMore(); load-more sends another request only while this is
     * true.
     */
    public boolean hasMore=false;
    /**
     * True means the next successful reply replaces the list, false means it is appended. Refresh
     * sets it true; load-more and an applied reset set it false.
     */
    public boolean resetList=true;
    /**
     * Page number starting at 1; the request offset is (page-1)*pageSize, so page 3 with pageSize
     * 100 asks from offset 200.
     */
    public int page =1;
    public int pageSize=100;

    /**
     * Filled in onCreate from the "param1" argument; stays null when no arguments were given.
     */
    public Singer singer;
    public MusicItemAdapter adapter;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_top_art;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if(singer != null){
            // Concatenating with an empty string turns the artist name into a String for
            // setTitleText.
            toolbar.setTitleText(""+singer.getArtistName());
        }
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the whole hosting activity rather than popping only this fragment.
                getActivity().finish();
            }
        });

        adapter=new MusicItemAdapter();
        // Row binding goes through the adapter's helper: song name, singer text (empty when
        // missing, but always visible) and cover image.
        adapter.musicItemHelper = new MusicItemAdapter.MusicItemHelper(){

            @Override
            public void convert(BaseViewHolder helper, MusicItem item) {
                MediumBoldTextView nameTv= helper.findView(R.id.sing_name);
                nameTv.setText(item.getSongName());

                MediumBoldTextView artNamTv = helper.findView(R.id.art_name);
                nameTv.setText(item.getSongName());
                artNamTv.setText(TextUtils.isEmpty(item.getSinger()) ? "" : item.getSinger());
                artNamTv.setVisibility(View.VISIBLE);

                CircleImageView musicImag=helper.findView(R.id.sing_img);
                String url=item.getPicUrl();
                // load the cover image, using the default music icon while loading and on failure
                int iconRes = R.mipmap.list_music_icon;
                Glide.with(getContext()).load(url).placeholder(iconRes).error(iconRes).fallback(iconRes)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(musicImag);
            }
        };

        // A vertical linear list, so adapter positions map one to one onto rows.
        LinearLayoutManager layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The dp12 size in pixels becomes the same inset on both ends of each divider line.
        int dividerInsets=getActivity().getResources().getDimensionPixelSize(R.dimen.dp12);
        DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(getActivity());
        dividerItemDecoration.backgroundRes = R.color.song_list_itembg_color;
        dividerItemDecoration.lineColorRes = R.color.music_line_color;
        dividerItemDecoration.lineLeftMargin=dividerInsets;
        dividerItemDecoration.lineRightMargin=dividerInsets;
        dividerItemDecoration.drawLineVisible=true;
        dividerItemDecoration.lineSize=getActivity().getResources().getDimensionPixelSize(R.dimen.dp1);
        mRecyclerView.addItemDecoration(dividerItemDecoration);

        mRecyclerView.setAdapter(adapter);

        // Only items with a non-empty orgUrl start playback; any other tap shows the play_fail
        // toast.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                MusicItem item= (MusicItem) adapter.getItem(position);
                if(item != null && !TextUtils.isEmpty(item.getOrgUrl())){
                    // Every loaded item is converted, including items without a URL, so the index
                    // of each Music matches its adapter position and the position passed to the
                    // player points at the tapped song.
                    List<MusicItem> objs= (List<MusicItem>) adapter.getData();
                    ArrayList<Music> list=new ArrayList<>();
                    for(MusicItem m:objs){
                        Music ms=new Music();
                        ms.setUri(m.getOrgUrl());
                        ms.setCoverUri(m.getPicUrl());
                        ms.setId(m.getId());
                        ms.setName(m.getSongName());
                        ms.setArtist(m.getSinger());
                        list.add(ms);
                    }
                    // The queue and start index go to the player before MusicPlayActivity opens.
                    MTMusicPlayer.music().onPlayMusic(list, position);
                    Intent intent = new Intent(ArtMusicFragment.this.getActivity(), MusicPlayActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(String.format(getString(R.string.play_fail),item.getSongName()));
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(refreshListener);
        // Posting runs the spinner and the first request after the current view setup has finished
        // on the UI thread. The same path as a manual swipe is used, so the first load also resets
        // the paging.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });

        // Pages load by themselves when the list is scrolled to its end, but not when the first
        // page does not fill the screen.
        adapter.getLoadMoreModule().setAutoLoadMore(true);
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page advances before the request; onFail steps it back. For example, after
                // the first page, page becomes 2 and the offset is (2-1)*100 = 100.
                if (hasMore) {
                    page=page+1;
                    resetList=false;
                    MusicNetHelper.music().getMusicArtlistID(""+singer.getId(), pageSize,(page-1)*pageSize, musicCallBack);
                }else {
                    // When there are no more pages, load-more is switched off and no request is
                    // sent.
                    adapter.getLoadMoreModule().setEnableLoadMore(false);
                }
            }
        });
    }

    /**
     * Resets paging to page 1 with 100 items (offset 0) and marks the reply to replace the list.
     * The request is posted to the UI thread.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener=new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    resetList=true;
                    page=1;
                    pageSize=100;
                    MusicNetHelper.music().getMusicArtlistID(""+ singer.getId(), pageSize,(page-1)*pageSize, musicCallBack);
                }
            });
        }
    };

    /**
     * Handles replies for both refresh and load-more, and uses resetList to tell which one it is.
     */
    public OnMusicCallBack<SingerMusicBody> musicCallBack=new OnMusicCallBack<SingerMusicBody>(){
        @Override
        public void onSuccess(SingerMusicBody result) {
            // When isAdded() is false the callback returns before touching any view or adapter.
            if(!ArtMusicFragment.this.isAdded()) {
                return;
            }
            mRefreshLayout.setRefreshing(false);
            SingerMusic sm= result.getData();
            // Load-more is re-enabled and its loading state is cleared before the reply is
            // examined; the branches below may disable it again.
            adapter.getLoadMoreModule().setEnableLoadMore(true);
            adapter.getLoadMoreModule().loadMoreComplete();
            hasMore=sm.isMore();
            // A missing list ends the footer and leaves the current rows untouched.
            if(sm.getList() == null){
                adapter.getLoadMoreModule().loadMoreEnd();
                return;
            }

            // A refresh reply replaces all rows and clears the flag, so later pages are appended.
            if(resetList){
                page=1;
                adapter.setList(sm.getList());
                resetList=false;
            } else if (hasMore) {
                adapter.addData(sm.getList());
            }else {
                adapter.addData(sm.getList());
                adapter.getLoadMoreModule().loadMoreEnd();
                adapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        }

        @Override
        public void onFail(DefaultException e) {
            // Any failure stops the spinner. A failed refresh leaves the rows that are already
            // shown as they are.
            mRefreshLayout.setRefreshing(false);
            // A failed load-more steps the page back and lets the footer offer a retry.
            if(!resetList){
                page=page-1;
                adapter.getLoadMoreModule().loadMoreFail();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the Singer before initView runs, because initView uses it for the title and for
        // every request.
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle != null) {
            singer=(Singer) bundle.getSerializable("param1");
        }
    }

}

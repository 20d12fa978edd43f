/*
 * A reusable song list: a SwipeRefreshLayout around a RecyclerView backed by MusicAdapter, plus
 * the paging state that the owning screen reads and updates. The owner registers a refresh
 * listener with setRefreshLoad and, optionally, a load-more callback with setLoadMore. Each
 * request result comes back through isMoreLoad, which replaces or appends items and advances page.
 * isRefresh chooses between replacing and appending, and page together with the fixed limit of 30
 * gives the offset of the next request. The view also listens to the music player so rows redraw
 * when playback changes, and it removes that listener when detached.
 */
package com.velrobex.watch.music.ui.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.MusicAdapter;
import com.velrobex.watch.music.adapter.MusicItemDecoration;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.service.OnPlayMusicListener;
import com.velrobex.watch.music.service.PlayMode;
import com.velrobex.watch.music.ui.MusicPlayActivity;

import java.util.ArrayList;
import java.util.List;

public class MusicListView extends LinearLayout implements OnPlayMusicListener {
    private SwipeRefreshLayout swipLayout;
    private RecyclerView listView;
    private MusicAdapter musicAdapter;
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener;
    private View rootView;
    private View loadingView;
    private View emptyView;
    /**
     * 1-based number of the next page to request; setPage rejects values below 1.
     */
    private int page = 1;
    private final int limit = 30;
    /**
     * Recomputed from page before each use, so a value from setOffset only lasts until the next
     * getOffset or load-more.
     */
    private int offset = 0;
    /**
     * True while the next non-empty result should replace the list rather than extend it.
     */
    private boolean isRefresh;

    public MusicListView(Context context) {
        super(context);
        initView(context);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = inflate(context, R.layout.music_list_view, this);
        swipLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.music_swiplayout);
        listView = (RecyclerView) rootView.findViewById(R.id.music_list_view);
        musicAdapter = new MusicAdapter();

        // -1 is passed through to the decoration as its end-padding setting.
        initAdapter(-1);
        LayoutInflater inflater = LayoutInflater.from(context);
        loadingView = inflater.inflate(R.layout.music_loading_view, listView, false);
        emptyView = inflater.inflate(R.layout.empty_view, listView, false);
        // Pull-to-refresh stays off until setRefreshLoad supplies a listener.
        swipLayout.setEnabled(false);
        // Registered once per view and removed in onDetachedFromWindow.
        MTMusicPlayer.music().addOnPlayMusicListener(this);
    }

    public void initAdapter(int endDivider) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.space);
        int dividerHeight = getResources().getDimensionPixelSize(R.dimen.music_item_line);
        MusicItemDecoration decoration = new MusicItemDecoration()
                .setDividerColor(R.color.music_line_color)
                .setPaddingLeft(padding)
                .setPaddingRight(padding)
                .setDividerHeight(dividerHeight)
                .setEndPadingBottom(endDivider);
        listView.addItemDecoration(decoration);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(musicAdapter);
    }

    public void setLoadMore(OnLoadMoreCallBack callBack) {
        // Load-more fires automatically near the end of the list, but not when the first page does
        // not fill the screen.
        musicAdapter.getLoadMoreModule().setAutoLoadMore(true);
        musicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        musicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with page 2 and limit 30 the offset is 30, so the callback asks for
                // items from 30 onward.
                offset = (page - 1) * limit;
                if (callBack != null) {
                    callBack.onLoadMore(page, limit, offset);
                }
            }
        });
    }

    /**
     * Every result first ends the current load-more state. An empty list ends load-more for good
     * and leaves both the data and isRefresh unchanged, so the next non-empty result still
     * replaces the list. Otherwise the list is replaced once after a refresh or else appended.
     * Then page grows by one when more is true, for example from 1 to 2, or load-more is ended.
     */
    public void isMoreLoad(boolean more, List<Music> list) {
        musicAdapter.getLoadMoreModule().loadMoreComplete();
        if (list.size() == 0) {
            musicAdapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        if (isRefresh) {
            setDatas(list);
            isRefresh = false;
        } else {
            addDatas(list);
        }
        if (more) {
            page++;
        } else {
            musicAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * Does nothing without a refresh listener. The listener is called first and only then are the
     * spinner shown and isRefresh set, so the reply must arrive later to be treated as a refresh.
     */
    public void onRefreshMusic() {
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
            swipLayout.setRefreshing(true);
            isRefresh = true;
        }
    }

    public void disRefresh() {
        swipLayout.setRefreshing(false);
    }

    public void switchDel(boolean switchDel) {
        musicAdapter.setSwitchSelect(switchDel);
    }

    public boolean isSwitchSelect() {
        return musicAdapter.isSwitchSelect();
    }

    public List<Music> getDelSelectItems() {
        return musicAdapter.getDelSelectItems();
    }

    /**
     * Removes the songs both from this list and from the player's own list.
     */
    public void removeItems(List<Music> lists) {
        musicAdapter.removeItems(lists);
        MTMusicPlayer.music().deleteList(lists);
    }

    public void delSelectItem() {
        removeItems(musicAdapter.getDelSelectItems());
    }

    public void selectAll(boolean selectAll) {
        musicAdapter.selectAll(selectAll);
    }

    public void setRefreshLoad(SwipeRefreshLayout.OnRefreshListener refreshListener) {
        this.onRefreshListener = refreshListener;
        if (onRefreshListener != null) {
            swipLayout.setEnabled(true);
            swipLayout.setOnRefreshListener(onRefreshListener);
        }
    }

    public void setDatas(List<Music> list) {
        musicAdapter.setList(list);
    }

    public void addDatas(List<Music> list) {
        musicAdapter.addData(list);
    }

    public List<Music> getDatas() {
        return musicAdapter.getData();
    }

    public void notifyDataSetChanged() {
        if (musicAdapter != null) {
            musicAdapter.notifyDataSetChanged();
        }
    }

    public void clearData() {
        // Clears the list by handing the adapter a fresh empty list.
        musicAdapter.setNewInstance(new ArrayList<>());
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        // Values below 1 are ignored, so the offset never goes negative.
        if (page < 1) return;
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public int getOffset() {
        // Same formula as load-more: page 1 gives 0 and page 4 gives 90.
        offset = (page - 1) * limit;
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Wraps the caller's listener. Outside selection mode, a tap on the song that is already
        // playing just opens the player screen and the caller's listener is not called.
        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Music music = (Music) adapter.getItem(position);
                if (!musicAdapter.isSwitchSelect() && MTMusicPlayer.music().isPlaying(music)) {
                    Intent intent = new Intent(getContext(), MusicPlayActivity.class);
                    getContext().startActivity(intent);
                    ((Activity) getContext()).overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapter, view, position);
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MTMusicPlayer.music().removeOnPlayMusicListener(this);
    }

    @Override
    public void onPlay(boolean play, Music current) {
        // Redraws every row so the playing marker follows the current song.
        musicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlayMode(PlayMode playMode) {

    }

    @Override
    public void onPrePlay() {

    }

    @Override
    public void onProgress(long current, long duration) {

    }

    @Override
    public void onNextPlay() {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int model, Throwable tr) {

    }

    public interface OnLoadMoreCallBack {
        void onLoadMore(int page, int limit, int offset);
    }
}

/*
 * Runs keyword searches and shows the songs found in a paged list of 30 per page, where tapping a
 * song plays it and opens the player screen. When attached to a context that implements
 * ISearchUiKit, the fragment passes itself to that host through setOnSearchListener, and the
 * search calls arrive as onSearch and onClear. onSearch clears the list, shows a loading view and
 * requests page 1. Load-more repeats the last keyword for the next page, and onSearchListener
 * merges each reply using the shared page, keyWord and isRefresh fields. The fragment also listens
 * to MTMusicPlayer from onViewCreated until onDestroyView and redraws the rows on each play
 * change.
 */
package com.velrobex.watch.music.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.MusicAdapter;
import com.velrobex.watch.music.adapter.MusicItemDecoration;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.model.MusicFormat;
import com.velrobex.watch.music.model.search.SearchModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.service.OnPlayMusicListener;
import com.velrobex.watch.music.service.PlayMode;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.music.ui.MusicPlayActivity;

import java.util.ArrayList;
import java.util.List;

/** 搜索结果页，由实现 ISearchUiKit 的 Activity 注册为搜索监听
 * */
public class SearchFragment extends BasicMusicFragment implements OnSeachListener, OnPlayMusicListener {


    private MusicAdapter musicAdapter;
    private RecyclerView listView;
    private View loadingView;//加载中布局
    private View emptyView;//空布局
    /**
     * 1-based number of the next page; reset by a new search and advanced only after a reply that
     * reports more results.
     */
    private int page =1;
    private final int limit = 30;
    /**
     * Last keyword sent, reused by load-more so later pages match the first.
     */
    private String keyWord = "";
    /**
     * Set by each onSearch call and read when the reply arrives, to choose between replacing and
     * appending.
     */
    private boolean isRefresh = false;
    @Override
    protected int setContentView() {
        return R.layout.fragment_search;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = view.findViewById(R.id.listView);
        musicAdapter = new MusicAdapter();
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
        listView.setAdapter(musicAdapter);


        /*播放状态变化时刷新列表*/
        MTMusicPlayer.music().addOnPlayMusicListener(this);

        /*加载中布局和空结果布局*/
        loadingView = getLayoutInflater().inflate(R.layout.music_loading_view, listView, false);
        // Both views are inflated against listView only for its layout params and are not
        // attached; the adapter shows one of them in place of rows while its data is empty.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view, listView, false);


        //加载更多回调
        musicAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Automatic load-more stays off until the results fill the screen.
        musicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        musicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more sends the stored keyword with isRefresh false, so the offset comes
                // from the page advanced by the previous success.
                onSearch(keyWord, false);
            }
        });

        musicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Music music = (Music) adapter.getItem(position);
                // Playback starts only when the tapped song is not already playing, and the whole
                // current result list is passed with the tapped position. The player screen opens
                // in both cases.
                if(!MTMusicPlayer.music().isPlaying(music)){
                    MTMusicPlayer.music().onPlayMusic(musicAdapter.getData(), position);
                }

                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
                // The transition override comes right after startActivity so the custom animation
                // applies to this launch.
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
            }
        });

    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements ISearchUiKit gets this fragment as its listener; any other
        // host never sends it searches.
        if(context instanceof ISearchUiKit){
            ((ISearchUiKit) context).setOnSearchListener(this);
        }
    }

    /*从第一页开始搜索*/
    private void onStartSearch(CharSequence charSequence){
        onSearch(charSequence, true);
    }

    /**
     * 显示加载中布局
     */
    private void showLoading() {
        TextView textView = loadingView.findViewById(R.id.msg_tv);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.search_laoding_text));
        /*显示布局*/
        if (!musicAdapter.hasEmptyView()) {
            // onSearch calls onClear first, which removes any empty view, so this check passes and
            // the loading view appears on each new search.
            musicAdapter.setEmptyView(loadingView);
        }
    }

    /**
     * 显示空布局
     */
    private void showEmptyView(String key) {
        TextView textView = emptyView.findViewById(R.id.empty_tv);
        textView.setVisibility(View.VISIBLE);
        // search_no is used as a format string, and the key goes in prefixed by ": ", so the key
        // "rain" is passed as ": rain".
        textView.setText(String.format(getString(R.string.search_no), ": "+key));
        /*显示布局*/
        musicAdapter.setEmptyView(emptyView);
    }

    /**
     * The first argument is the text to search for, stored as keyWord so load-more can repeat it.
     */
    private void onSearch(CharSequence playlistId, boolean isRefresh){
        this.isRefresh = isRefresh;
        this.keyWord = playlistId.toString();
        if(isRefresh){
            // Only a new search resets page to 1, and load-more keeps the page left by the last
            // success.
            page = 1;
        }
        // The offset steps by limit: page 2 asks for 30 results from offset 30.
        MusicManager.music().search(playlistId.toString(), limit, (page-1)*limit, onSearchListener);
    }


    /**
     * One callback serves every request, and it reads page, keyWord and isRefresh as they are when
     * the reply arrives.
     */
    private OnMusicReqCallBack<SearchModel> onSearchListener = new OnMusicReqCallBack<SearchModel>() {

        @Override
        public void onSuccess(SearchModel searchModel) {
            // The footer leaves its loading state first, whatever the reply holds.
            musicAdapter.getLoadMoreModule().loadMoreComplete();
            // Raw results are converted to Music items before counting, so emptiness is judged on
            // the converted list.
            List<Music> musicList = MusicFormat.formatSearch(searchModel.getList());
            // No results shows the no-result view with the keyword and ends paging; the adapter
            // shows that view only while it has no rows.
            if(musicList.size() == 0){
                showEmptyView(keyWord);
                musicAdapter.getLoadMoreModule().loadMoreEnd();
                return;
            }

            // A new search replaces the rows, and a load-more appends the new page after them.
            if(isRefresh){
                musicAdapter.setList(musicList);
            }else{
                musicAdapter.addData(musicList);
            }

            // page moves forward only when the server reports more, and otherwise the footer shows
            // its end state.
            if(searchModel.isMore()){
                page++;
            }else{
                musicAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }

        @Override
        public void onFailed(int errorCode, Throwable throwable) {
            musicAdapter.getLoadMoreModule().loadMoreComplete();
            // Automatic loading stops after a failure, and the no-result view is set with the
            // keyword.
            musicAdapter.getLoadMoreModule().setEnableLoadMore(false);
            showEmptyView(keyWord);
        }
    };

    @Override
    public void onSearch(CharSequence charSequence) {
        // Empty input is ignored and the current results stay on screen.
        if(TextUtils.isEmpty(charSequence)){
            return;
        }
        // Clearing first removes the old rows and empty view so showLoading can attach the loading
        // view before page 1 is requested.
        onClear();
        showLoading();
        onStartSearch(charSequence) ;
    }

    @Override
    public void onClear() {
        musicAdapter.removeEmptyView();
        // A fresh empty list drops every row, and no placeholder shows because the empty view was
        // just removed.
        musicAdapter.setNewInstance(new ArrayList<>());
    }

    @Override
    public void onPlay(boolean isPlaying, Music music) {
        // Every row is redrawn so each can reflect the current playing state.
        musicAdapter.notifyDataSetChanged();
    }

    /**
     * The other player events need no change to the list.
     */
    @Override
    public void onProgress(long progress, long max) {

    }

    @Override
    public void onClose() {

    }

    @Override
    public void onPrePlay() {

    }

    @Override
    public void onNextPlay() {

    }


    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int errorCode, Throwable throwable) {

    }

    @Override
    public void onPlayMode(PlayMode playMode) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the add in onViewCreated, so the player holds no reference to this
        // fragment once its views are gone.
        MTMusicPlayer.music().removeOnPlayMusicListener(this);
    }
}

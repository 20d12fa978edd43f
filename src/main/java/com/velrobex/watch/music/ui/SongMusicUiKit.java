/*
 * Shows a singer's songs as a paged list with pull-to-refresh and load-more. A refresh resets
 * paging to page 1, and a load-more asks for the next page. Both send their request through reply,
 * which tags the callback with a refresh generation so answers from before the latest refresh are
 * ignored. Surviving answers go to onRequestMusicCallBack, which hands the songs to
 * MusicListView.isMoreLoad to replace or append them and to advance the page. Tapping a song
 * queues the whole loaded list and opens the player.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.model.MusicFormat;
import com.velrobex.watch.music.model.singer.Singer;
import com.velrobex.watch.music.model.singer.SongModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.home.MusicListView;
import com.velrobex.watch.music.wigets.toolbar.ToolBarMusicView;

import java.io.Serializable;
import java.util.List;

public class SongMusicUiKit extends BasicMusicFragment {
    private static final String ARG_PARAM1 = "param1";

    private ToolBarMusicView toolBar;
    private MusicListView musicView;
    private Singer singer;
    /** Bumped by each refresh; replies to requests sent before the latest refresh are dropped. */
    private int requestId = 0;

    public SongMusicUiKit() {
        // Required empty public constructor
    }


    /**
     * data must be a Singer, because onCreate casts it to one.
     */
    public static SongMusicUiKit newInstance(Serializable data) {
        SongMusicUiKit fragment = new SongMusicUiKit();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects a Singer; singer stays null when no arguments were set.
            singer = (Singer) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected int setContentView() {
        // Uses the same layout as the category detail screen, which provides the toolbar and
        // musiclist ids looked up below.
        return R.layout.fragment_recom_detial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolBar = view.findViewById(R.id.toolbar);
        musicView = view.findViewById(R.id.musiclist);
        //tolbar
        toolBar.setLeftIcon(R.drawable.music_ic_back);
        toolBar.setLeftText(getString(R.string.back_music_text));
        if (singer != null) {
            toolBar.setTitleText(singer.getArtistName());
        }
        toolBar.setOnLeftClickListener((view1) -> getActivity().finish());
        musicView.setRefreshLoad(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipe gestures call this listener directly rather than through onRefreshMusic,
                // so the flag that makes isMoreLoad replace instead of append is set here.
                musicView.setRefresh(true);
                // Page 1 makes getOffset return 0, so a refresh always fetches from the start, for
                // example limit 30 and offset 0.
                musicView.setPage(1);
                MusicManager.music().getSongList(singer.getId(), musicView.getLimit(), musicView.getOffset(), reply(true));
            }
        });
        musicView.setLoadMore(new MusicListView.OnLoadMoreCallBack() {
            @Override
            public void onLoadMore(int page, int limit, int offset) {
                // Load-more results are appended to the current list.
                musicView.setRefresh(false);
                // page, limit and offset come from MusicListView, which derives the offset as
                // (page - 1) * limit, so page 3 asks for offset 60.
                MusicManager.music().getSongList(singer.getId(), limit, offset, reply(false));
            }
        });
        // Must follow setRefreshLoad, otherwise no request is sent.
        musicView.onRefreshMusic();
        musicView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                //play current
                MTMusicPlayer.music().onPlayMusic(musicView.getDatas(), position);
                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
            }
        });
    }

    private OnMusicReqCallBack<SongModel> reply(boolean refresh) {
        // A refresh starts a new generation and a load-more keeps the current one, so a later
        // refresh invalidates an earlier load-more as well. Example: after the first refresh
        // requestId is 1 and a load-more is tagged 1; a second pull raises requestId to 2, and the
        // late load-more reply tagged 1 is dropped.
        final int id = refresh ? ++requestId : requestId;
        return new OnMusicReqCallBack<SongModel>() {
            @Override
            public void onSuccess(SongModel songModel) {
                // Stale replies are dropped without touching the spinner, because the newer
                // request will stop it.
                if (id != requestId) return;
                onRequestMusicCallBack.onSuccess(songModel);
            }

            @Override
            public void onFailed(int code, Throwable tr) {
                if (id != requestId) return;
                onRequestMusicCallBack.onFailed(code, tr);
            }
        };
    }

    private OnMusicReqCallBack<SongModel> onRequestMusicCallBack = new OnMusicReqCallBack<SongModel>() {
        @Override
        public void onSuccess(SongModel songModel) {
            musicView.disRefresh();
            List<Music> list = MusicFormat.formatSong(songModel.getList());
            // isMore tells the list whether to advance the page or end load-more.
            musicView.isMoreLoad(songModel.isMore(), list);
        }

        @Override
        public void onFailed(int id, Throwable tr) {
            // Failure only stops the spinner; paging state and data stay as they were.
            musicView.disRefresh();
        }
    };
}

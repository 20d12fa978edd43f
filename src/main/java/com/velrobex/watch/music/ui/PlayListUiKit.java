/*
 * Fragment that shows the songs of one list, described by a TopListModel passed in as its
 * Serializable argument. onViewCreated asks the list to refresh at once. The refresh listener
 * requests the list from MusicManager by its category id, and the callback stops the spinner and,
 * on success, converts the items with MusicFormat and shows them. Tapping a row plays the loaded
 * list from that position and opens MusicPlayActivity.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.MusicManager;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.MusicFormat;
import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.home.MusicListView;
import com.velrobex.watch.music.wigets.toolbar.ToolBarMusicView;

import java.io.Serializable;
import java.util.List;

/**
 * 播放列表界面
 */
public class PlayListUiKit extends BasicMusicFragment {
    private static final String ARG_PARAM1 = "param1";
    private MusicListView musicView;
    private ToolBarMusicView toolBar;
    private TopListModel topListModel;

    /**
     * data should be a TopListModel or null, because onCreate casts it and any other type throws
     * ClassCastException there.
     */
    public static PlayListUiKit newInstance(Serializable data) {
        PlayListUiKit fragment = new PlayListUiKit();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments topListModel stays null; the title is then left unset and every
            // refresh ends at once.
            topListModel = (TopListModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_recom_detial;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolBar = view.findViewById(R.id.toolbar);
        musicView = view.findViewById(R.id.musiclist);
        toolBar.setLeftIcon(R.drawable.music_ic_back);
        toolBar.setLeftText(getString(R.string.back_music_text));
        if (topListModel != null) {
            toolBar.setTitleText(topListModel.getDetailName());
        }
        toolBar.setOnLeftClickListener(v -> getActivity().finish());
        musicView.setRefreshLoad(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no model there is no id to request, so the spinner is stopped straight
                // away.
                if (topListModel == null) {
                    musicView.disRefresh();
                    return;
                }
                // The category id is converted to a String by concatenation for the request.
                MusicManager.music().getPlayList(topListModel.getDetailCategoryId() + "", requestMusicCallBack);
            }
        });
        // Asks the list to refresh as soon as the view is set up, instead of waiting for a pull
        // gesture.
        musicView.onRefreshMusic();
        musicView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Plays the rows currently loaded, starting at the tapped position.
                MTMusicPlayer.music().onPlayMusic(musicView.getDatas(), position);
                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
            }
        });
    }

    /**
     * Created with the fragment, so it exists before onViewCreated installs the refresh listener.
     * Both outcomes stop the spinner, and a failure leaves the rows already shown unchanged.
     */
    private OnMusicReqCallBack requestMusicCallBack = new OnMusicReqCallBack<List<PlayListItem>>() {
        @Override
        public void onSuccess(List<PlayListItem> json) {
            musicView.disRefresh();
            musicView.setDatas(MusicFormat.formatPlayList(json));
        }

        @Override
        public void onFailed(int code, Throwable throwable) {
            musicView.disRefresh();
        }
    };

}

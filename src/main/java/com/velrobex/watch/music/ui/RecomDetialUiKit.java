/*
 * Shows the songs of one recommended category and lets the user open or play them. newInstance
 * packs a RecomModel into the fragment arguments, onCreate reads it back, and onViewCreated wires
 * the toolbar, the pull-to-refresh request and item clicks before starting the first load. Each
 * load asks MusicManager for the category detail, and onRequestMusicCallBack replaces the whole
 * list with the formatted result, so this screen has no paging.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.velrobex.watch.music.model.recom.RecomDetial;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.ui.home.MusicListView;
import com.velrobex.watch.music.wigets.toolbar.ToolBarMusicView;

import java.io.Serializable;
import java.util.List;

public class RecomDetialUiKit extends BasicMusicFragment {
    private static final String ARG_PARAM1 = "param1";

    private ToolBarMusicView toolBar;
    private MusicListView musicView;
    private RecomModel recomModel;

    public RecomDetialUiKit() {
        // Required empty public constructor
    }


    /**
     * data must be a RecomModel, because onCreate casts it to one. Any other Serializable throws
     * ClassCastException there.
     */
    public static RecomDetialUiKit newInstance(Serializable data) {
        RecomDetialUiKit fragment = new RecomDetialUiKit();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The cast expects exactly a RecomModel; recomModel stays null when no arguments were
            // set.
            recomModel = (RecomModel) getArguments().getSerializable(ARG_PARAM1);
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_recom_detial;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolBar = view.findViewById(R.id.toolbar);
        musicView = view.findViewById(R.id.musiclist);
        //tolbar
        toolBar.setLeftIcon(R.drawable.music_ic_back);
        toolBar.setLeftText(getString(R.string.back_music_text));
        // Without a model the toolbar keeps its default title.
        if (recomModel != null) {
            toolBar.setTitleText(recomModel.getCategoryname());
        }
        toolBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // The listener must be set before onRefreshMusic below, because onRefreshMusic does
        // nothing while no refresh listener is registered.
        musicView.setRefreshLoad(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The numeric category id is sent as a string, so id 12 becomes "12"; the reply
                // goes to onRequestMusicCallBack.
                MusicManager.music().getCategorysDetail("" + recomModel.getCategoryid(), onRequestMusicCallBack);
            }
        });
        // Starts the first load from code and shows the refresh spinner.
        musicView.onRefreshMusic();
        musicView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Music music = (Music) adapter.getItem(position);
                // An item with no URI is a playlist rather than a playable track, so it is wrapped
                // in a TopListModel and opened as a playlist page. This listener only runs when
                // MusicListView has not already opened the player for the song that is playing.
                if (TextUtils.isEmpty(music.getUri())) {
                    TopListModel model = new TopListModel();
                    model.setDetailCategoryId(music.getId());
                    model.setPicUrl(music.getCoverUri());
                    model.setDetailName(music.getName());
                    model.setDesc(music.getArtist());
                    Intent intent = new Intent(getActivity(), MusicListActivity.class);
                    intent.putExtra("page", MusicListActivity.PAGE_PLAYLIST);
                    intent.putExtra("obj", model);
                    startActivity(intent);
                } else {
                    //play current
                    MTMusicPlayer.music().onPlayMusic(musicView.getDatas(), position);
                    // The whole visible list becomes the play queue, starting at the tapped
                    // position, before the player screen opens with a slide-up transition.
                    Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
                }
            }
        });
    }

    /**
     * Success stops the spinner and swaps in the full new list; failure only stops the spinner and
     * keeps whatever was shown before.
     */
    private OnMusicReqCallBack<List<RecomDetial>> onRequestMusicCallBack = new OnMusicReqCallBack<List<RecomDetial>>() {
        @Override
        public void onSuccess(List<RecomDetial> recomDetial) {
            musicView.disRefresh();
            List<Music> list = MusicFormat.formatRecomDetial(recomDetial);
            musicView.setDatas(list);
        }

        @Override
        public void onFailed(int id, Throwable tr) {
            musicView.disRefresh();
        }
    };
}

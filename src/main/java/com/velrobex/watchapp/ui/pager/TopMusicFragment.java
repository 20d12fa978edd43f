/*
 * Shows the songs of one chart entry as a list, loads them from the network when the screen opens
 * and on swipe-to-refresh, and starts playback when a row is tapped. onCreate takes a TopListData
 * from the arguments. initView sets the toolbar, the row binding, the divider and the tap handler,
 * then triggers the first load. refreshListener sends the request by the entry's detail category
 * id, and playListCallBack stops the spinner and replaces the adapter's rows. A tap turns every
 * displayed item into a Music, hands that queue and the tapped index to MTMusicPlayer, then opens
 * MusicPlayActivity.
 */
package com.velrobex.watchapp.ui.pager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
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
import com.music.musicplayer.model.playlist.PlayListBody;
import com.music.musicplayer.model.toplist.TopListData;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;

import app.watch.common.ui.adapter.MusicListAdapter;
import app.core.common.ui.adapter.decoration.DividerItemDecoration;
import app.watch.core.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜单独音乐列表
 */
public class TopMusicFragment extends MTBaseFragment
{
    
    /**
     * Key under which onCreate reads the TopListData. Whoever creates this fragment must store a
     * Serializable TopListData under the same key.
     */
    private static final String ARG_PARAM1 = "param1";
    
    /**
     * Read in onCreate and null when the fragment has no arguments; then the title is never set
     * and every refresh stops at once without a request.
     */
    public TopListData topListData;
    
    public TopMusicFragment()
    {
        // Required empty public constructor
    }
    
    
    
    /**
     * These three views are assigned by TopMusicFragment_ViewBinding from the inflated layout and
     * set back to null by its unbind.
     */
    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    
    @BindView(R2.id.swiplayout)
    public SwipeRefreshLayout mRefreshLayout;
    
    @BindView(R2.id.recyclerView)
    public RecyclerView mRecyclerView;
    
    /**
     * Created in initView; playListCallBack writes to it, so a result must not arrive before
     * initView has run.
     */
    public MusicListAdapter musicAdapter;
    
    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // A fragment created without a Bundle skips this, leaving topListData null.
        if(getArguments() != null)
        {
            // The cast throws ClassCastException if something other than a TopListData was stored
            // under this key.
            topListData = (TopListData) getArguments().getSerializable(ARG_PARAM1);
        }
        
    }
    
    @Override
    public int getLayoutResId()
    {
        return R.layout.fragment_top_art;
    }
    
    
    @Override
    public void initView(View view, Bundle savedInstanceState)
    {
        
        if(topListData != null)
        {
            // StringBuilder.append turns a null detail name into the text "null" rather than
            // failing.
            toolbar.setTitleText(new StringBuilder().append(topListData.getDetailName()).toString());
        }
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back finishes the whole host activity rather than popping only this fragment.
                getActivity().finish();
            }
        });
        musicAdapter = new MusicListAdapter();
        // Binds each row: song name, singer (blank when null or empty) and cover image.
        musicAdapter.convertListener = new MusicListAdapter.OnConvertListener()
        {
            @Override
            public void onConvert(BaseViewHolder holder, MusicItem item)
            {
                MediumBoldTextView singName = holder.findView(R.id.sing_name);
                singName.setText(item.getSongName());
    
                MediumBoldTextView artName = holder.findView(R.id.art_name);
                singName.setText(item.getSongName());
                artName.setText(TextUtils.isEmpty(item.getSinger()) ? "" : item.getSinger());
                // The singer line stays visible even when its text is blank, so each row keeps the
                // same layout.
                artName.setVisibility(View.VISIBLE);
                CircleImageView iconIv = holder.findView(R.id.sing_img);
                String url = item.getPicUrl();
                // Glide shows the music icon while loading, when loading fails, and when the URL
                // is null (fallback).
                Glide.with(getContext()).load(url)
                        .placeholder(R.mipmap.list_music_icon)
                        .error(R.mipmap.list_music_icon)
                        .fallback(R.mipmap.list_music_icon)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(iconIv);
        
            }
        };
    
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
    
        // Left and right inset of each divider line.
        int spacing = getActivity().getResources().getDimensionPixelSize(R.dimen.dp12);
    
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity());
        itemDecoration.backgroundRes = R.color.song_list_itembg_color;
        itemDecoration.lineColorRes = R.color.music_line_color;
        itemDecoration.paddingLeft = spacing;
        itemDecoration.paddingRight = spacing;
        itemDecoration.drawLineVisible = true;
        itemDecoration.lineSize = getActivity().getResources().getDimensionPixelSize(R.dimen.dp1);
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(musicAdapter);
    
        musicAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position)
            {
                // Position indexes the adapter's data directly, so it also serves as the index
                // into the queue built below.
                MusicItem musicItem = (MusicItem) adapter.getItem(position);
                // A row is playable only if it has an original URL; otherwise a play-fail toast
                // names the song.
                if(musicItem != null && !TextUtils.isEmpty(musicItem.getOrgUrl()))
                {
                    // The whole list is converted in display order, not just the tapped song, so
                    // list.get(position) is the tapped track. Items without a URL are still added,
                    // which keeps the indexes aligned.
                    List<MusicItem> datas = (List<MusicItem>) adapter.getData();
                    ArrayList<Music> list = new ArrayList<>();
                    for(MusicItem item : datas)
                    {
                        Music song = new Music();
                        song.setUri(item.getOrgUrl());
                        song.setCoverUri(item.getPicUrl());
                        song.setId(item.getId());
                        song.setName(item.getSongName());
                        song.setArtist(item.getSinger());
                
                        list.add(song);
                    }
                    // The queue is handed to the player before the activity starts, so the player
                    // screen opens with a track already chosen.
                    MTMusicPlayer.music().onPlayMusic(list, position);
                    Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
            
                    startActivity(intent);
                }
                else
                {
                    // play_fail is a format string that takes the song name as its argument.
                    ToastUtils.showToast(String.format(getString(R.string.play_fail), musicItem.getSongName()));
                }
            }
        });
    
        mRefreshLayout.setOnRefreshListener(refreshListener);
        // Posting waits until the layout has been attached so the spinner can be drawn. onRefresh
        // is then called directly, because setRefreshing(true) shows the spinner but does not
        // notify the listener.
        mRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                mRefreshLayout.setRefreshing(true);
                refreshListener.onRefresh();
            }
        });
    }
    
    
    /**
     * Initialized when the fragment is constructed, so initView can use it; the request is posted
     * again so it runs after the current frame.
     */
    public SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener()
    {
        @Override
        public void onRefresh()
        {
            mRefreshLayout.post(new Runnable()
            {
                @Override
                public void run()
                {
                    // With no chart entry there is nothing to load; the spinner is stopped so it
                    // does not spin forever.
                    if(topListData == null)
                    {
                        mRefreshLayout.setRefreshing(false);
                        return;
                    }
                    // Concatenating with "" turns the category id into the String the helper
                    // expects.
                    MusicNetHelper.music().getPlayList(topListData.getDetailCategoryId() + "", playListCallBack);
            
                }
            });
    
        }
    };
    
    /**
     * Declared with the raw OnMusicCallBack type, so onSuccess receives Object and casts it to
     * PlayListBody.
     */
    public OnMusicCallBack<PlayListBody> playListCallBack = new OnMusicCallBack()
    {
        @Override
        public void onSuccess(Object result)
        {
            PlayListBody listBody = (PlayListBody) result;
            mRefreshLayout.setRefreshing(false);
            // setList replaces all rows, so a refresh never appends duplicates.
            musicAdapter.setList(listBody.getData());
        }
        
        @Override
        public void onFail(DefaultException excepiton)
        {
            // On failure the rows already shown are kept; only the spinner is stopped.
            mRefreshLayout.setRefreshing(false);
        }
    };
    
}

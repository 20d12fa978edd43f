/*
 * Download list screen that loads every stored song from MTMusicPlayer into a MusicListView and
 * offers a select mode. In normal mode, tapping a row plays the whole list from that position and
 * opens MusicPlayActivity. In select mode, taps only mark rows, and a bottom bar slides up with
 * delete, sync and select-all actions. showDelectView keeps the list mode, the toolbar text and
 * the bottom bar in step, and is driven by the toolbar's right button and by back presses. Syncing
 * is left to subclasses through onSyncToWatch.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.ui.home.MusicListView;
import com.velrobex.watch.music.wigets.toast.MToast;
import com.velrobex.watch.music.wigets.toolbar.ToolBarMusicView;

import java.util.List;

/**
 * 下载音乐界面
 *
 */
public class DownListMusicUiKit extends BasicMusicFragment {
    private MusicListView musicView;
    private ToolBarMusicView toolBar;
    private TextView deleTextView;
    private TextView allTextView;
    private TextView syncTextView;
    private View bottomView;

    @Override
    protected int setContentView() {
        return R.layout.fragment_down_music;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        toolBar = view.findViewById(R.id.toolbar);
        toolBar.setLeftIcon(R.drawable.music_ic_back);
        toolBar.setLeftText(getString(R.string.back_music_text));
        toolBar.setRightRText(getString(R.string.down_right_text));
        toolBar.setTitleText(getString(R.string.down_music_title));
        musicView = view.findViewById(R.id.musiclist);
        bottomView = view.findViewById(R.id.bottom_layout);
        deleTextView = view.findViewById(R.id.delet_text);
        syncTextView = view.findViewById(R.id.sync_text);
        allTextView = view.findViewById(R.id.sele_text);
        // The tag holds the select-all state as a Boolean; the click handler casts it back, so it
        // must be set before any click.
        allTextView.setTag(false);
        // getDimension returns pixels as a float, which is cut to an int for the list padding.
        int padding = (int) getResources().getDimension(R.dimen.bottom_space);
        musicView.initAdapter(padding);
        toolBar.setOnLeftClickListener(v -> getActivity().finish());

        toolBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button toggles the mode, entering select mode when it is off and
                // leaving it when it is on.
                boolean isDel = !musicView.isSwitchSelect();
                showDelectView(isDel);
            }
        });
        List<Music> musics = MTMusicPlayer.music().queryAllMusics();
        musicView.setDatas(musics);
        musicView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Rows in select mode are for marking, not playing.
                if (musicView.isSwitchSelect()) {
                    return;
                }
                MTMusicPlayer.music().onPlayMusic(musicView.getDatas(), position);
                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
            }
        });

        deleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Music> dels = musicView.getDelSelectItems();
                // With nothing marked, a toast asks the user to select songs and nothing is
                // deleted.
                if (dels.size() == 0) {
                    MToast.show(getActivity(), getActivity().getString(R.string.dele_select_music));
                    return;
                }
                musicView.delSelectItem();
                // After deleting, select mode is left, which also clears the marks and hides the
                // bar.
                showDelectView(false);
            }
        });

        syncTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<Music> selectList = musicView.getDelSelectItems();
                // The marked songs are passed even when the list is empty; the subclass decides
                // what to do.
                onSyncToWatch(v, selectList);
            }
        });


        allTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored state: the first tap (tag false) selects all and stores true,
                // and the next tap clears all and stores false.
                boolean isAllCheck = (boolean) v.getTag();
                allTextView.setTag(!isAllCheck);
                musicView.selectAll(!isAllCheck);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows when this screen resumes; musicView is null if the view was never
        // created.
        if (isAdded() && musicView != null) {
            musicView.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns whether select mode was on before leaving it, so a back press in select mode
        // only exits that mode and counts as handled.
        boolean isDel = musicView.isSwitchSelect();
        showDelectView(false);
        return isDel;
    }


    /**
     * 显示删除,同步界面
     */
    protected void showDelectView(boolean show) {
        musicView.switchDel(show);
        toolBar.setRightRText(show ? getString(R.string.down_right_cancel) : getString(R.string.down_right_text));
        showBottomView(show);
    }


    private void showBottomView(boolean show) {
        if (show) {
            slideUp(bottomView);
        } else {
            // Hiding the bar also clears every mark and the select-all state, so select mode
            // starts empty next time.
            musicView.selectAll(false);
            allTextView.setTag(false);
            slideDown(bottomView);
        }
    }

    public void slideUp(View view) {
        // Acts only when the bar is hidden, so repeated calls never restart the animation; the bar
        // rises from one view height below its place over 200 ms.
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
            TranslateAnimation a = new TranslateAnimation(0f, 0f, view.getHeight(), 0f);
            a.setDuration(200);
            a.setFillAfter(true);
            view.startAnimation(a);
        }
    }

    public void slideDown(View view) {
        // Acts only when the bar is visible: it starts a 200 ms slide down and sets GONE at once.
        if (view.getVisibility() == View.VISIBLE) {
            TranslateAnimation a = new TranslateAnimation(0f, 0f, 0f, view.getHeight());
            a.setDuration(200);
            a.setFillAfter(true);
            view.startAnimation(a);
            view.setVisibility(View.GONE);
        }

    }


    /**
     * 同步到手表里,在子类中实现
     *
     * @param musics 要同步的歌曲
     */
    protected void onSyncToWatch(View view, List<Music> musics) {
    }
}

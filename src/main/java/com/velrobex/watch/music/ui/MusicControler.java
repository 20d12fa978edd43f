/*
 * Mini player fragment whose root view is a MusicControlSmall showing the current song and play
 * state. It registers with MTMusicPlayer as a play listener when the view is created and
 * unregisters in onDestroyView. Only onPlay is handled, and it redraws the play switch and song
 * info. Tapping the control opens MusicPlayActivity with a slide-up transition, but only when a
 * song is loaded.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.service.OnPlayMusicListener;
import com.velrobex.watch.music.service.PlayMode;
import com.velrobex.watch.music.wigets.MusicControlSmall;

/**
 * 音乐控件
 *
 */
public class MusicControler extends BasicMusicFragment implements View.OnTouchListener, OnPlayMusicListener {
    private MusicControlSmall controlSmall;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // onTouch returns true, so the root consumes every touch and none pass through to
            // views beneath the mini player.
            view.setOnTouchListener(this);
        }
        // The layout root must be a MusicControlSmall or this cast throws.
        controlSmall = (MusicControlSmall) view;
        MTMusicPlayer.music().addOnPlayMusicListener(this);
        // Fills the control from the current song right away rather than waiting for the first
        // onPlay callback; with no song it keeps its default look.
        Music currMusic = MTMusicPlayer.music().getCurrentMusic();
        if (currMusic != null) {
            playMusic(MTMusicPlayer.music().isPlaying(), currMusic);
        }
        controlSmall.setOnSmallClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no current song the tap is ignored.
                if (MTMusicPlayer.music().getCurrentMusic() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_from_up, R.anim.back_out);
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_music_control;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    private void playMusic(boolean isPlay, Music music) {
        controlSmall.setSwitchPlay(isPlay);
        controlSmall.showPlayMusicInfo(music);
    }

    @Override
    public void onPlay(boolean isPlay, Music music) {
        playMusic(isPlay, music);
    }

    @Override
    public void onCompletion() {

    }

    @Override
    public void onError(int code, Throwable throwable) {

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
    public void onPlayMode(PlayMode playMode) {

    }

    @Override
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This matches the registration in onViewCreated, so callbacks stop once controlSmall's
        // view is gone.
        MTMusicPlayer.music().removeOnPlayMusicListener(this);
    }
}

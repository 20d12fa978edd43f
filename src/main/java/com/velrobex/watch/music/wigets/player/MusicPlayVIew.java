/*
 * Gathers a cover disc, title and artist, a seek bar with time labels, previous, next and play
 * buttons, a download icon and a PlayModeVIew into one player panel, driven by the shared player
 * from MTMusicPlayer.music(). While being built it inflates the layout, registers as
 * OnPlayMusicListener, and reads the player's playing flag, play mode, current track and progress
 * to fill the views. After that, the listener callbacks push updates in. User input flows the
 * other way: onEvents wires each control to a player call such as seekTo, onPrePlay, onNextPlay,
 * switchPlayMode or onSwitchPlay.
 */
package com.velrobex.watch.music.wigets.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.service.OnPlayMusicListener;
import com.velrobex.watch.music.service.PlayMode;
import com.velrobex.watch.music.wigets.MusicDiscView;
import com.velrobex.watch.music.wigets.PlayModeVIew;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 音乐控制View
 */
public class MusicPlayVIew extends FrameLayout implements OnPlayMusicListener {
    /**
     * Registers with the shared player while being built and on each attach, and unregisters in
     * onDetachedFromWindow.
     */
    private MusicDiscView discView;
    private TextView musicNameTv, singerNameTv;
    private ImageView donwLoadIcon;
    private TextView positionTv, durationTv;
    private ImageView prevImage, nextImage;
    private View playButton;
    private ImageView playIcon;
    private PlayModeVIew playModeVIew;
    private SeekBar seekBar;
    private View rootView;
    /**
     * Last playing state seen by the onPlay callback, used to skip repeated play notifications.
     */
    private AtomicBoolean isPlayed=new AtomicBoolean(false);
    public MusicPlayVIew(Context context) {
        super(context);
        initView(context);
    }


    public MusicPlayVIew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public MusicPlayVIew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 初始化界面
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflated with no parent and then added with MATCH_PARENT params, so the layout fills
        // this FrameLayout.
        rootView = View.inflate(context, R.layout.play_controler_view, null);
        discView = rootView.findViewById(R.id.discview);

        musicNameTv = rootView.findViewById(R.id.music_name);
        singerNameTv = rootView.findViewById(R.id.singername);

        donwLoadIcon = rootView.findViewById(R.id.donwload);

        // Starts as false so isDownMusic can cast the tag to Boolean before any track is shown.
        donwLoadIcon.setTag(false);

        seekBar = rootView.findViewById(R.id.seek_progress);

        positionTv = rootView.findViewById(R.id.position_text);

        durationTv = rootView.findViewById(R.id.duration_text);

        prevImage = rootView.findViewById(R.id.prev_icon);

        nextImage = rootView.findViewById(R.id.next_icon);

        playButton = rootView.findViewById(R.id.play_btn);

        playIcon = rootView.findViewById(R.id.state_icon);

        playModeVIew = rootView.findViewById(R.id.playmodeview);

        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        addView(rootView, lp);
        // Registration happens before the current state is read, so later updates arrive through
        // the callbacks.
        MTMusicPlayer.music().addOnPlayMusicListener(this);

        setMarqueeText();

        boolean isPlay = MTMusicPlayer.music().isPlaying();

        // The one-argument overload only updates the disc and the play icon; it neither checks nor
        // sets isPlayed.
        onPlay(isPlay);

        // No delay while building, unlike the 200 ms used when a play callback arrives.
        setDisTrackAnimation(isPlay, 0L);

        PlayMode playMode = MTMusicPlayer.music().getPlayMode();

        if (playMode != null) {
            // Silent selection, so showing the player's mode does not call switchPlayMode back.
            playModeVIew.setCurrentItem(playMode.ordinal(), false);
        }

        Music music = MTMusicPlayer.music().getCurrentMusic();

        if (music != null) {
            setMusic(music);
        }

        showProgress(MTMusicPlayer.music().getAtoPosition(), MTMusicPlayer.music().getAtoDuration());

        onEvents();
    }

    /**
     * 设置歌曲名字滚动
     */
    private void setMarqueeText() {
        musicNameTv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        musicNameTv.setSingleLine(true);
        musicNameTv.setSelected(true);
        musicNameTv.setFocusable(true);
        musicNameTv.setFocusableInTouchMode(true);
    }

    private void onEvents() {
        //拖动进度条跳转播放位置
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Seeks only when the drag ends; progress is in the same unit as the max, which
            // showProgress sets from the duration.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                MTMusicPlayer.music().seekTo(progress);
            }

        });

        //上一首
        prevImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MTMusicPlayer.music().onPrePlay();
            }
        });

        //下一首
        nextImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MTMusicPlayer.music().onNextPlay();
            }
        });

        //播放模式
        playModeVIew.setOnPlayModeListener(new PlayModeVIew.OnPlayModeListener() {
            @Override
            public void onMode(int postion, int previous) {
                MTMusicPlayer.music().switchPlayMode(postion);
            }
        });
        //播放或者停止
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MTMusicPlayer.music().onSwitchPlay();
            }
        });
    }


    /**
     * 设置下载点击事件
     *
     * @param listener
     */
    public void setDownLoadClick(OnClickListener listener) {
        donwLoadIcon.setOnClickListener(listener);
    }


    /**
     * Replaces the tag with a Boolean and picks the icon that matches it.
     */
    public void setIsDown(boolean isDownLoad) {
        donwLoadIcon.setTag(isDownLoad);
        donwLoadIcon.setImageResource(isDownLoad ? R.drawable.ic_play_download : R.drawable.ic_music_download);
    }

    public boolean isDownMusic() {
        return (Boolean) donwLoadIcon.getTag();
    }


    /**
     * 显示歌曲信息
     *
     * @param music
     */
    public void setMusic(Music music) {
        discView.setCoverUri(music.getCoverUri());
        musicNameTv.setText(music.getName());
        singerNameTv.setText(music.getArtist());
        // setIsDown on the next line overwrites this tag with a Boolean, so isDownMusic keeps
        // reading a Boolean.
        donwLoadIcon.setTag(music.getUri());
        setIsDown(MTMusicPlayer.music().isDownMusic(music));
    }


    /**
     * 显示播放进度
     *
     * @param position
     * @param duration
     */
    private void showProgress(long position, long duration) {
        // The max is the duration, so a progress value read back in onStopTrackingTouch is a
        // position in the same unit.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) position);
        positionTv.setText(formatTime(position));
        durationTv.setText(formatTime(duration));
    }


    private void onPlay(boolean isPlay) {
        discView.setOnPlay(isPlay);
        playIcon.setImageResource(!isPlay ? R.drawable.ic_music_play : R.drawable.ic_music_pause);
    }

    public void setDisTrackAnimation(boolean isStart, long deplay) {
        discView.setDisTrackAnimation(isStart, deplay);
    }


    /**
     * 传入毫秒数，实现00:00:00样式格式化显示///时分秒格式化
     *
     * @param time 毫秒数
     * @return 01:01:30/12:24
     */
    public static String formatTime(long time) {
        // Zero returns early; times under one second still give "00:00" through the two-part
        // branch.
        if (time == 0) {
            return "00:00";
        }
        // Example: 3,690,000 ms gives 3690 s, so second 30, totalMinute 61, minute 1, hour 1, and
        // the result is "01:01:30"; 754,000 ms gives "12:34".
        long theTime = time / 1000;// 秒
        long second = theTime % 60;// 秒
        long totalMinute = theTime / 60;
        long minute = totalMinute % 60;
        // Hours wrap at 24, so 90,000,000 ms (25 hours) shows as "01:00:00".
        long hour = totalMinute / 60 % 24;

        // The hour field appears only when it is non-zero.
        if (hour > 0) {
            return String.format("%02d:%02d:%02d", hour, minute, second);
        } else {
            return String.format("%02d:%02d", minute, second);
        }
    }

    @Override
    public void onPlay(boolean isPlay, Music music) {
        // When the panel already shows playing, another play notification is ignored, so the disc
        // animation and track info are not reset.
        if (isPlayed.get() && isPlay) {
            return;
        }
        onPlay(isPlay);
        setDisTrackAnimation(isPlay, 200L);
        // The track info is refreshed only when the displayed title differs from the notified
        // track's name.
        if (!musicNameTv.getText().toString().equals(music.getName())) {
            setMusic(music);
        }
        isPlayed.set(isPlay);

    }

    @Override
    public void onPlayMode(PlayMode playMode) {
        // Silent selection, so a mode change from the player does not loop back into
        // switchPlayMode.
        playModeVIew.setCurrentItem(playMode.ordinal(), false);
    }

    @Override
    public void onProgress(long position, long duration) {
        // The player passes the duration first (OnPlayMusicListener), so position holds the
        // duration here, -1 while unknown, and duration the position.
        showProgress(duration, position == -1 ? 0 : position);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The registration made while being built is not doubled: the player ignores a listener
        // it already holds.
        MTMusicPlayer.music().addOnPlayMusicListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops the player from calling into a panel that is no longer on
        // screen.
        MTMusicPlayer.music().removeOnPlayMusicListener(this);
    }


    /**
     * The previous, next, close, error and completion notifications leave the panel unchanged.
     */
    @Override
    public void onPrePlay() {
    }

    @Override
    public void onNextPlay() {
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(int why, Throwable thr) {

    }

    @Override
    public void onCompletion() {

    }
}

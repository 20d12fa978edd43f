/*
 * Shows and controls the track currently held by the shared MTMusicPlayer. initViews styles the
 * status bar and toolbar, builds the mode icons, the cover rotation animator and the dialog
 * builder, then registers playMusicListener and fills the screen from the current track. The icons
 * and animator are created before the listener is registered because its callbacks use them.
 * Button clicks go through one debounced listener to the player. The player reports back through
 * playMusicListener, which keeps the seek bar, time labels, mode icon, play icon and cover
 * rotation in step. onDestroy clears the listener and cancels the animator.
 */
package com.velrobex.watchapp.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watchapp.ui.widgets.image.FImageView;
import com.velrobex.watchapp.ui.widgets.textview.MediumBoldTextView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.net.down.DownMusicTask;
import com.music.musicplayer.net.down.OnDownMusicListener;
import com.music.musicplayer.service.OnPlayMusicListener;
import com.music.musicplayer.util.TimeUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.ImmersionBar;
import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import lib.watch.core.system.permission.PermissionHelper;
import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.DownloadConfirmListener;
import app.watch.core.ui.MusicPlayDelayedTask;
import app.watch.core.ui.MusicSeekBarListener;
import app.watch.core.ui.dialog.AlertDialogBuilder;

import java.util.Arrays;
import java.util.List;

public class MusicPlayActivity extends MTBaseActivity {

    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R.id.subTextView)
    public MediumBoldTextView subTextView;

    @BindView(R.id.coverView)
    public CircleImageView mCoverImage;

    @BindView(R.id.position_text)
    public TextView mPositionText;

    @BindView(R.id.duration_text)
    public TextView mDurationText;

    @BindView(R.id.seek_progress)
    public SeekBar mSeekProgress;

    @BindView(R.id.paly_mode)
    public FImageView mPlayModeImg;

    @BindView(R.id.last_img)
    public FImageView mLastMusciImg;

    @BindView(R.id.play_icon)
    public FImageView mPlayImg;

    @BindView(R.id.next_img)
    public FImageView mNextMusciImg;

    @BindView(R.id.downmusic_img)
    public FImageView mDownMusciImg;

    /**
     * Turns the cover from 0 to 359 degrees every 20 seconds, linearly and without end.
     * updatePlayState pauses and resumes it rather than restarting it, so the cover keeps its
     * angle across pauses.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Looked up by PlayMode ordinal modulo the array length, so the icon order must follow the
     * enum order. With four icons, an ordinal of 5 would wrap to index 1.
     */
    public int[] modeIcons;

    public Music currentMusic;

    /**
     * Shared by all five buttons and updated only when a click is accepted, so one debounce window
     * covers every control.
     */
    public long lastClickTime = 0;

    /**
     * Created once in initViews and reassigned field by field on each download click.
     */
    public AlertDialogBuilder.Builder downloadDialogBuilder;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mt_music_play;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarAlpha(0.0f);
        immersionBar.statusBarDarkFont(false, 0.2f);
        immersionBar.statusBarColor(R.color.main_color);
        immersionBar.init();

        toolbar.setLeftIcon(R.mipmap.white_back_icon);
        toolbar.showLeftLayout();
        toolbar.setTitleTextColor(getResources().getColor(R.color.white));
        toolbar.setTitleSubTextColor(getResources().getColor(R.color.white));
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        modeIcons = new int[]{R.mipmap.music_suspend_repeat, R.mipmap.music_suspend_alone, R.mipmap.music_suspend_order, R.mipmap.music_suspend_random};
        downloadDialogBuilder = new AlertDialogBuilder.Builder(this);
        // Animates the view's rotation property directly. Nothing starts until updatePlayState
        // sees a playing state.
        rotateAnimator = ObjectAnimator.ofFloat(mCoverImage, "rotation", 0f, 359.0f);
        rotateAnimator.setDuration(20 * 1000);
        rotateAnimator.setRepeatCount(Animation.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        MTMusicPlayer.music().setOnPlayMusicListener(playMusicListener);
        currentMusic=MTMusicPlayer.music().getCurrentMusic();
        // With no current track, the labels, seek bar and mode icon keep their layout defaults
        // until the player calls back.
        if(currentMusic!=null){
            updateMusicInfo(currentMusic);
            PlayMode mode = MTMusicPlayer.music().getPlayMode();
            mPlayModeImg.setImageResource(modeIcons[mode.ordinal() % modeIcons.length]);
        }
        // Runs a task that receives this activity half a second after setup, on the play button's
        // message queue.
        mPlayImg.postDelayed(new MusicPlayDelayedTask(this), 500);

        mPlayModeImg.setOnClickListener(clickListener);
        mLastMusciImg.setOnClickListener(clickListener);
        mPlayImg.setOnClickListener(clickListener);
        mNextMusciImg.setOnClickListener(clickListener);
        mDownMusciImg.setOnClickListener(clickListener);

        mSeekProgress.setOnSeekBarChangeListener(new MusicSeekBarListener(this));

    }

    /**
     * Drops any click that comes less than 500 ms after the last accepted one. For example, if a
     * click is accepted at t=1000, a click at 1400 is ignored and a click at 1500 goes through.
     * The view id then picks one player action or the download flow.
     */
    public View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long time = System.currentTimeMillis();
            if (time - lastClickTime < 500) {
                return;
            }
            lastClickTime = System.currentTimeMillis();
            int id = v.getId();
            if (id == R.id.paly_mode) {
                MTMusicPlayer.music().switchPlayMode();
            } else if (id == R.id.last_img) {
                MTMusicPlayer.music().onPrePlay();
            } else if (id == R.id.play_icon) {
                MTMusicPlayer.music().onSwitchPlay();
            } else if (id == R.id.next_img) {
                MTMusicPlayer.music().onNextPlay();
            } else if (id == R.id.downmusic_img) {
                // The download flow runs only when checkPermissions returns true. Otherwise
                // permissionDialogListener handles the storage request from its dialog.
                if (checkPermissions(getString(R.string.down_load_permisson), permissionDialogListener, null, PermissionGroup.STORAGE)) {
                    Music music = MTMusicPlayer.music().getCurrentMusic();
                    // Only URIs beginning with "http" count as downloadable, which covers both
                    // http and https. A missing track, an empty URI or a local path falls through
                    // to the toast below.
                    if (music != null && !TextUtils.isEmpty(music.getUri()) && music.getUri().startsWith("http")) {
                        String pname =music.getName();
                        // Names longer than seven characters are cut to seven plus "...". For
                        // example, "Yesterday Once" becomes "Yesterd...". The shortened name also
                        // goes to DownloadConfirmListener.
                        if(pname.length()>7){
                            pname=pname.substring(0,7)+"...";
                        }
                        String message = String.format(getString(R.string.donw_music_mp3), pname);
                        // The builder is reused on every click, so every field is reassigned here.
                        // negativeListener is nulled explicitly so nothing from an earlier dialog
                        // carries over.
                        downloadDialogBuilder.message = message;
                        downloadDialogBuilder.title = getString(R.string.donw_music_dialog);
                        downloadDialogBuilder.negativeText = getString(R.string.dialog_text_cancel);
                        downloadDialogBuilder.negativeListener = null;
                        downloadDialogBuilder.positiveText = getString(R.string.donw_music_dialog);
                        downloadDialogBuilder.positiveListener = new DownloadConfirmListener(MusicPlayActivity.this, pname, music);
                        downloadDialogBuilder.create(true).showDialog();
                    } else {
                        // A missing track gives an empty name in the message, so the format still
                        // succeeds.
                        String musicName = music != null ? music.getName() : "";
                        ToastUtils.showToast(String.format(getString(R.string.down_none), musicName));
                    }
                }
            }
        }
    };


    /**
     * Dismisses the dialog, then asks for the storage group with force set. A permanent denial and
     * a partial grant both lead to the settings prompt, with the permission name filled in twice.
     * A denial that is not permanent shows nothing.
     */
    public DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            PermissionCallback callback = new PermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        String permissionName = getString(R.string.store_permisson);
                        String message = String.format(getString(R.string.permission_req_setting), permissionName, permissionName);
                        showPermissionDeniedDialog(message, null, null);
                    }
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    // all is false when only some of the requested permissions were granted.
                    if (!all) {
                        String permissionName = getString(R.string.store_permisson);
                        String message = String.format(getString(R.string.permission_req_setting), permissionName, permissionName);
                        showPermissionDeniedDialog(message, null, null);
                    }
                }
            };
            PermissionHelper permissionHelper = new PermissionHelper(MusicPlayActivity.this);
            permissionHelper.force = true;
            permissionHelper.permissions.addAll(Arrays.asList(PermissionGroup.STORAGE));
            permissionHelper.request(callback);
        }
    };

    /**
     * 音乐下载进度
     */
    public OnDownMusicListener downMusicListener = new OnDownMusicListener() {
        @Override
        public void onComplete(Music music, String path) {
            // Each callback returns early once the activity is finishing, so no toast appears
            // after the screen has left.
            if(isFinishing()) return;
            ToastUtils.showSuccessToast(String.format(getString(R.string.down_success), path));
        }

        @Override
        public void onFail(int code, Throwable throwable) {
            if(isFinishing()) return;
            // DOWN_EXISTS gets its own message. Every other code shows the generic failure text.
            switch (code) {
                case DownMusicTask.DOWN_EXISTS:
                    ToastUtils.showToast(getString(R.string.down_local));
                    break;
                default:
                    ToastUtils.showToast(getString(R.string.down_fail));
            }
        }

        @Override
        public void onProgress(long total, long progress, long speed) {

        }
    };

    /**
     * 播放状态
     */
    public OnPlayMusicListener playMusicListener = new OnPlayMusicListener() {
        // The play icon and rotation are updated first, then the track details are refreshed from
        // the music passed in.
        @Override
        public void onPlay(boolean playing,Music music) {
            updatePlayState(MusicPlayActivity.this,playing);
            updateMusicInfo(music);
        }

        @Override
        public void onProgress(long total, long position) {
            // A total of -1 is treated as 0, so the seek bar maximum is never negative. The
            // maximum and duration text are rewritten only when the total changes, while the
            // position is updated on every call.
            if (total == -1) {
                total = 0;
            }
            if (total != mSeekProgress.getMax()) {
                mSeekProgress.setMax((int) total);
                mDurationText.setText(TimeUtil.formatTime(total));
            }
            mSeekProgress.setProgress((int) position);
            mPositionText.setText(TimeUtil.formatTime(position));
        }

        @Override
        public void onPlayMode(PlayMode playMode) {
            // Uses the same ordinal-modulo mapping as initViews.
            mPlayModeImg.setImageResource(modeIcons[playMode.ordinal() % modeIcons.length]);
        }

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
        public void onCompletion() {

        }

        @Override
        public void onError(int err, Throwable throwable) {
            // Every playback error gives the same toast. The error code and throwable are not
            // used.
            ToastUtils.showToast(getString(R.string.play_error));
        }
    };

    /**
     * 更改音频UI
     */
    public final void updateMusicInfo(Music music){
        // A null track leaves the whole screen unchanged.
        if (music != null) {
            { //更换歌曲图像
                String coverUri = music.getCoverUri();
                if (!TextUtils.isEmpty(coverUri)) {
                    // Removes that literal query fragment wherever it appears before the cover is
                    // loaded. An empty or null URI is passed to Glide unchanged.
                    coverUri = coverUri.replace("?param=88y88", "");
                }
                Glide.with(this).load(coverUri).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.music_playing_album_acquiesce_in).into(mCoverImage);
            }
            toolbar.setTitleText(music.getName());
            String authorName = music.getArtist();
            if (!TextUtils.isEmpty(authorName)) {
                subTextView.setText(authorName);
            }
            // Duration and position are read from the player, not from the track object, and
            // narrowed to int for the SeekBar.
            int duration = (int) MTMusicPlayer.music().getDuration();
            int position = (int) MTMusicPlayer.music().getCurrentPosition();
            mSeekProgress.setMax(duration);
            mSeekProgress.setProgress(position);
            mDurationText.setText(TimeUtil.formatTime(duration));
            mPositionText.setText(TimeUtil.formatTime(position));
        }
    }

    /**
     * When playing, an animator that has already started is resumed so the cover continues from
     * its current angle. Otherwise it is started from 0. When not playing, it is paused and the
     * play icon changes.
     */
    public static void updatePlayState(MusicPlayActivity activity, boolean playing) {
        if (playing) {
            if (activity.rotateAnimator.isStarted()) {
                activity.rotateAnimator.resume();
            } else {
                activity.rotateAnimator.start();
            }
            activity.mPlayImg.setImageResource(R.mipmap.music_playing_keying);
        } else {
            activity.rotateAnimator.pause();
            activity.mPlayImg.setImageResource(R.mipmap.music_suspend_keying);
        }
    }

    /**
     * Clearing the listener stops the player from calling into this destroyed activity and its
     * views. Cancelling the infinite animator releases its hold on the cover view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //释放播放监听
        MTMusicPlayer.music().setOnPlayMusicListener(null);
        rotateAnimator.cancel();
    }



}

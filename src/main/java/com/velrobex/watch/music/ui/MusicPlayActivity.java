/*
 * Player screen whose download button saves the current song through MTMusicPlayer. A tap first
 * checks whether the song is already downloaded, then checks storage permission. On Android 11 and
 * later no runtime request is made. On earlier versions a dialog explains the need, and on confirm
 * the storage group is requested; the download starts only if all of it is granted. onDownMusic
 * shows a loading view and posts its result callbacks to the UI thread. Leaving the screen plays a
 * slide-down transition.
 */
package com.velrobex.watch.music.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.music.permission.OnPermission;
import com.velrobex.watch.music.permission.PermissionContract;
import com.velrobex.watch.music.service.OnDownMusicListener;
import com.velrobex.watch.music.wigets.player.MusicPlayVIew;
import com.velrobex.watch.music.wigets.toast.MToast;
import com.velrobex.watch.music.wigets.toolbar.ToolBarMusicView;

import java.util.List;

/**
 * 播放界面
 *
 */
public class MusicPlayActivity extends BasicMusicActivity {
    private ToolBarMusicView toolBarView;
    private MusicPlayVIew musicPlayView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        toolBarView = findViewById(R.id.toolbarview);
        musicPlayView = findViewById(R.id.playerView);
        toolBarView.setLeftIcon(R.drawable.ic_music_down);
        toolBarView.setTitleText(getString(R.string.play_title));
        toolBarView.setOnLeftClickListener(v -> onBackPressed());
        musicPlayView.setDownLoadClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (musicPlayView.isDownMusic()) {
                    MToast.show(MusicPlayActivity.this, getString(R.string.down_music_finish));
                    return;
                }
                if (checkPermission()) {
                    onDownMusic();
                }
            }
        });
    }


    private boolean checkPermission() {
        // On Android 11 (R) and later the runtime storage request is skipped entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return true;
        }
        if (hasPermission(PermissionContract.Group.STORAGE)) {
            return true;
        }

        // The method returns false right away, and the download then starts from the request
        // callback, only after the user confirms and grants.
        showPermissionDialog(getString(R.string.store_permisson), getString(R.string.permisson_music_store), (dialog, which) -> {
            dialog.dismiss();
            requestPermission(PermissionContract.Group.STORAGE, new OnPermission() {
                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    // A partial grant does not start the download.
                    if (isAll) {
                        onDownMusic();
                    }
                }

                @Override
                public void noPermission(List<String> denied, boolean quick) {

                }
            });
        });
        return false;
    }

    private void onDownMusic() {
        MToast.show(this, getString(R.string.down_add_text));
        // showLoading returns the view unshown, so show() is called here.
        showLoading(getString(R.string.down_music_ing)).show();
        MTMusicPlayer.music().onDownMusic(new OnDownMusicListener() {
            @Override
            public void onProgress(long total, long current, long speed) {

            }

            @Override
            public void onComplete(Music music, String path) {

                // Views are touched only on the UI thread, so the result is posted with
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        MToast.show(MusicPlayActivity.this, getString(R.string.down_music_success));
                        // Marks the button as downloaded, so later taps show the finished toast
                        // instead of downloading again.
                        musicPlayView.setIsDown(true);
                    }
                });
            }

            @Override
            public void onFail(int code, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Failure code 12 gets the same already-downloaded message as a repeat
                        // tap; any other code shows the failure toast.
                        if (code == 12) {
                            MToast.show(MusicPlayActivity.this, getString(R.string.down_music_finish));
                            return;
                        }
                        MToast.show(MusicPlayActivity.this, getString(R.string.down_music_fail));
                    }
                });
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from a stopped state, the button is refreshed from the player's download
        // record; with no current song it shows as not downloaded.
        Music currMusic = MTMusicPlayer.music().getCurrentMusic();
        boolean isDown = (currMusic != null) ? MTMusicPlayer.music().isDownMusic(currMusic) : false;

        musicPlayView.setIsDown(isDown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 1028 only on Android 11 and later. Once all-files access is
        // granted, the download starts, after first requesting the storage group if it is still
        // missing.
        if (requestCode == 1028 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (!hasPermission(PermissionContract.Group.STORAGE)) {
                    requestPermission(PermissionContract.Group.STORAGE, new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                onDownMusic();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });
                    return;
                }
                onDownMusic();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always closes the screen through finish, so the exit animation plays.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish() so the slide-down exit replaces the default one.
        overridePendingTransition(R.anim.back_out, R.anim.out_to_down);
    }
}

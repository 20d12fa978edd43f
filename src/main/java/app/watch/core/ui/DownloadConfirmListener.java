package app.watch.core.ui;

import android.content.DialogInterface;

import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.data.Music;
import com.velrobex.watchapp.ui.MusicPlayActivity;

/**
 * The player screen's download question, "yes": downloads the song; the player screen's
 * download listener reports the result.
 */
public class DownloadConfirmListener implements DialogInterface.OnClickListener {
    public final MusicPlayActivity activity;
    public final String name;
    public final Music music;

    public DownloadConfirmListener(MusicPlayActivity activity, String name, Music music) {
        this.activity = activity;
        this.name = name;
        this.music = music;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MTMusicPlayer.music().onDownMusic(music, activity.downMusicListener);
    }
}

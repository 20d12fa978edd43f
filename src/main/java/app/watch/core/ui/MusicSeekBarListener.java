package app.watch.core.ui;

import android.widget.SeekBar;

import com.music.musicplayer.MTMusicPlayer;
import com.velrobex.watchapp.ui.MusicPlayActivity;

/**
 * The player screen's seek bar: where the user lets go, the player seeks to.
 */
public class MusicSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final MusicPlayActivity activity;

    public MusicSeekBarListener(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        MTMusicPlayer.music().seekTo(seekBar.getProgress());
    }
}

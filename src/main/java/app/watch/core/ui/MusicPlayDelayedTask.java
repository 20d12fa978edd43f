package app.watch.core.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.music.musicplayer.MTMusicPlayer;
import com.velrobex.watchapp.ui.MusicPlayActivity;

/**
 * Runs once the player screen is laid out: makes the cover's spin (one turn in 20 s, for ever)
 * and shows whether the player is playing.
 */
public class MusicPlayDelayedTask implements Runnable {
    public final MusicPlayActivity activity;

    public MusicPlayDelayedTask(MusicPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.rotateAnimator == null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(activity.mCoverImage, "rotation", 0f, 360f);
            animator.setDuration(20000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
            activity.rotateAnimator = animator;
        }
        MusicPlayActivity.updatePlayState(activity, MTMusicPlayer.music().isPlaying());
    }
}

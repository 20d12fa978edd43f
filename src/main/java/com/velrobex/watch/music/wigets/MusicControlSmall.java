/*
 * Shows a compact now-playing bar with a cover image that spins while playing, the track and
 * artist names, and a play/pause button. The owner pushes state in through showPlayMusicInfo and
 * setSwitchPlay. The button only asks the player to toggle, so the icon and the spinning change
 * only when setSwitchPlay is called afterwards. Taps on the text area or on the cover go to the
 * listener given to setOnSmallClickListener.
 */
package com.velrobex.watch.music.wigets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.R;
import com.velrobex.watch.music.model.Music;

public class MusicControlSmall extends RelativeLayout {
    private View rootView;

    private TextView musicNameTv;
    private TextView singerNameTv;

    private ImageView disPlayImg;

    private ImageView playView;

    private ObjectAnimator coverAnimator;

    private View.OnClickListener listener;

    /**
     * Placeholder title shown when a track name is empty; it is loaded once from string resources.
     */
    private String nunTrack;

    public MusicControlSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MusicControlSmall(Context context) {
        super(context);
        initView(context);
    }

    public MusicControlSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        rootView = View.inflate(context, R.layout.music_control_small_layout, this);
        View view = rootView.findViewById(R.id.text_layout);
        disPlayImg = rootView.findViewById(R.id.dis_view);
        playView = rootView.findViewById(R.id.play_view);
        musicNameTv = rootView.findViewById(R.id.music_name);
        singerNameTv = rootView.findViewById(R.id.singer_name);
        singerNameTv.setVisibility(GONE);
        setBackgroundColor(Color.TRANSPARENT);
        nunTrack = getResources().getString(R.string.play_null_track);

        // One full turn (0 to 359 degrees) every 20 seconds, repeated forever at constant speed;
        // it runs only after startRotateAnimation is called.
        coverAnimator = ObjectAnimator.ofFloat(disPlayImg, "rotation", 0, 359);
        coverAnimator.setDuration(20000);
        coverAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        coverAnimator.setRepeatMode(ObjectAnimator.RESTART);
        coverAnimator.setInterpolator(new LinearInterpolator());
        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MTMusicPlayer.music().onSwitchPlay();
            }
        });

        view.setClickable(true);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is set after construction and may still be null, in which case taps
                // are ignored.
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

        disPlayImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });

    }

    public void setPlayPicUrl(String iconUri) {
        // Glide ties the request to this view's lifecycle, and the placeholder image shows until
        // the cover loads.
        Glide.with(this)
                .load(iconUri)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.music_defualt_play_img)
                .into(disPlayImg);
    }

    public void setMusicName(CharSequence musicName) {
        // A null or empty name shows the placeholder title and hides the artist line. A real name
        // makes the artist line visible even if its text is empty, which is why showPlayMusicInfo
        // calls setSingerName right after to settle it.
        if (TextUtils.isEmpty(musicName)) {
            musicNameTv.setText(nunTrack);
            singerNameTv.setVisibility(GONE);
        } else {
            musicNameTv.setText(musicName);
            singerNameTv.setVisibility(VISIBLE);
        }

    }

    public void setSingerName(CharSequence singerName) {
        singerNameTv.setText(singerName);
        singerNameTv.setVisibility(TextUtils.isEmpty(singerName) ? GONE : VISIBLE);
    }

    public void setSwitchPlay(boolean isplaying) {
        playView.setImageResource(isplaying ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
        if (isplaying) {
            startRotateAnimation();
        } else {
            stopRotateAnimation();
        }
    }

    /**
     * A null track leaves the bar as it was.
     */
    public void showPlayMusicInfo(Music current) {
        if (current != null) {
            setMusicName(current.getName());
            setSingerName(current.getArtist());
            setPlayPicUrl(current.getCoverUri());
        }
    }

    private void startRotateAnimation() {
        // After the first start the animator is only paused and resumed, so the cover goes on from
        // the angle where it stopped instead of snapping back to 0.
        if (coverAnimator.isStarted()) {
            coverAnimator.resume();
        } else {
            coverAnimator.start();
        }
    }

    public void stopRotateAnimation() {
        coverAnimator.pause();
    }

    public void setOnSmallClickListener(OnClickListener listener) {
        this.listener = listener;
    }
}

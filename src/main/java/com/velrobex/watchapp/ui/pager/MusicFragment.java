/*
 * Shows a toolbar with a search bar, a rotating circular album cover that follows the shared music
 * player's play state, and a tabbed pager of three music pages. initView sets up the toolbar and
 * the rotation animator, registers playMusicListener with the player, and matches the cover and
 * animation to the player's current track and state. loadData builds the pages and tabs. Player
 * callbacks then drive updateCoverPlayState and loadCover. onDestroyView unregisters the listener
 * and cancels the animator. coverAnimator must exist before updateCoverPlayState runs, because
 * that method uses it without a null check.
 */
package com.velrobex.watchapp.ui.pager;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velrobex.watchapp.ui.MusicListActivity;
import com.velrobex.watchapp.ui.MusicPlayActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.ViewPager2Fragment;
import com.velrobex.watchapp.ui.widgets.image.CircleImageView;
import com.velrobex.watch.widgets.tabLayout.TabLayout;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;
import com.music.musicplayer.MTMusicPlayer;
import com.music.musicplayer.api.PlayMode;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.service.OnPlayMusicListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import f.watch.app.ui.adapter.MusicPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放模块
 */
public class MusicFragment extends ViewPager2Fragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R2.id.tabLayout)
    public TabLayout mTabLayout;
    @BindView(R2.id.viewpager)
    public ViewPager mViewpager;
    @BindView(R2.id.coverView)
    public CircleImageView mCoverImage;
    @BindView(R2.id.music_dail)
    public FrameLayout mCoverLayout;
    public TextView searchLabel;
    public MusicPagerAdapter pagerAdapter;
    public List<Fragment> fragments;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_music;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        toolbar.setLeftVisibility(View.GONE);
        toolbar.setRightVisibility(View.GONE);
        toolbar.setBackgroundColor(getResources().getColor(R.color.pager_bg_color));
        toolbar.setCenterLayout(R.layout.search_bar_layout);
        searchLabel = (TextView) toolbar.findView(R.id.searlable);
        View rightSearchView = toolbar.findView(R.id.right_search_text);
        // Built here, before the first updateCoverPlayState call that depends on it. At 20000 ms
        // per turn with linear interpolation, the cover turns at a steady rate of about 359 / 20 ≈
        // 18 degrees per second.
        coverAnimator = ObjectAnimator.ofFloat(mCoverImage, "rotation", 0f, 359f);
        //设置动画运行的时长
        coverAnimator.setDuration(20000);
        //设置动画重复播放次数 = 重放次数+1,动画的播放次数 = infinite时,动画无限重复
        coverAnimator.setRepeatCount(-1);
        //设置值的重复模式: 到达终点后回到起点重新开始
        coverAnimator.setRepeatMode(ValueAnimator.RESTART);
        coverAnimator.setInterpolator(new LinearInterpolator());
        // The anonymous listener holds a reference to this fragment. It is removed again in onDestroyView().
        MTMusicPlayer.music().addOnPlayMusicListener(playMusicListener);
        rightSearchView.setOnClickListener(searchClickListener);
        searchLabel.setOnClickListener(searchClickListener);
        // Brings the cover in line with the player right away. Without these two calls, the cover
        // would keep its layout default until the next player callback.
        updateCoverPlayState(MTMusicPlayer.music().onIsPlaying());
        loadCover(MTMusicPlayer.music().getCurrentMusic());
        mCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Music currentMusic = MTMusicPlayer.music().getCurrentMusic();
                // Tapping the cover opens the play screen only when the player has a current
                // track. With none, the tap does nothing.
                if(currentMusic==null){
                    return;
                }
                Intent intent = new Intent(getActivity(), MusicPlayActivity.class);
                startActivity(intent);
            }
        });
    }


    @Override
    public void loadData(Bundle savedInstanceState) {
        // The page order here must match the order of the tab_title_text string array, because
        // titles are paired with pages by index.
        fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new MusicListFragment());
        fragments.add(new SingerFragment());
        pagerAdapter = new MusicPagerAdapter(getChildFragmentManager(), 0, fragments);
        // A limit of 1 keeps the pages on each side of the current one alive. Starting on index 1,
        // the middle page, this means all three pages are created.
        mViewpager.setOffscreenPageLimit(1);
        mViewpager.setAdapter(pagerAdapter);
        String[] tabNames = getResources().getStringArray(R.array.tab_title_text);
        // Titles are set on the adapter before the tab layout is attached to the pager.
        pagerAdapter.titles = tabNames;
        mTabLayout.setupWithViewPager(mViewpager);
        // Opens on the second page, the MusicListFragment, rather than the first.
        mViewpager.setCurrentItem(1);
    }

    /**
     * Shared by the toolbar's right search text and the search label. Both open MusicListActivity
     * with page code 15.
     */
    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity(), MusicListActivity.class);
            intent.putExtra("page", 15);
            getActivity().startActivity(intent);
        }
    };

    public ObjectAnimator coverAnimator;

    /**
     * Only onPlay and onClose do any work. The other callbacks are empty.
     */
    public OnPlayMusicListener playMusicListener = new OnPlayMusicListener() {
        @Override
        public void onPlay(boolean playing, Music music) {
            try {
                // The UI is updated only when isAdded() is true. Any exception is printed and swallowed,
                // so it never reaches the player.
                if (isAdded()) {
                    updateCoverPlayState(playing);
                    loadCover(music);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onError(int what, Throwable t) {

        }

        @Override
        public void onProgress(long progress, long duration) {

        }

        @Override
        public void onNextPlay() {

        }

        @Override
        public void onPrePlay() {

        }

        @Override
        public void onCompletion() {

        }

        @Override
        public void onClose() {
            // Resets the cover to the default album image. Unlike onPlay, it does not check
            // isAdded() and leaves the animator as it is.
            mCoverImage.setImageResource(R.mipmap.music_playing_album_acquiesce_in);
        }

        @Override
        public void onPlayMode(PlayMode playMode) {

        }
    };

    /**
     * When playing, shows the cover layout, attaches the slide-in animation, and either resumes a
     * started animator or starts it for the first time. When not playing, it only pauses, so the
     * cover stays visible. Example: play, pause at 90 degrees, then play again, and the rotation
     * continues from 90 instead of restarting at 0.
     */
    public final void updateCoverPlayState(boolean playing) {
        if (playing) {
            mCoverLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_rigth_in);
            mCoverLayout.setAnimation(animation);
            if (coverAnimator.isStarted()) {
                coverAnimator.resume();
            } else {
                coverAnimator.start();
            }
        } else {
            coverAnimator.pause();
        }
    }

    /**
     * A null track, or a track with no cover URI, leaves the current image as it is. Otherwise
     * Glide shows the placeholder while loading and caches the image on disk.
     */
    public final void loadCover(Music music) {
        if (music != null && music.getCoverUri() != null) {
            Glide.with(this).load(music.getCoverUri()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.music_playing_album_acquiesce_in)
                    .into(mCoverImage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without removing the listener, the player would keep calling back into this destroyed
        // view. Without the cancel, the infinitely repeating animator would keep running.
        MTMusicPlayer.music().removeOnPlayMusicListener(playMusicListener);
        if (coverAnimator != null) {
            coverAnimator.cancel();
        }
    }

}

/*
 * Main screen: a three-page ViewPager2 with swiping turned off, driven by a bottom tab bar, with a
 * double-press back exit. A second back press within 800 ms, or a new intent whose "exist" extra
 * is true, sets exiting and finishes the activity. onDestroy then releases the watch and music
 * player singletons and ends the process. The visible page is saved under "item"; on recreation it
 * takes priority over the launching intent's "item" extra.
 */
package com.velrobex.watchapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.pager.ClockDailFragment;
import com.velrobex.watchapp.ui.pager.HomeFragment;
import com.velrobex.watchapp.ui.pager.MineFragment;
import com.velrobex.watchapp.ui.widgets.bottombar.BottomBar;
import com.velrobex.watchapp.ui.widgets.bottombar.BottomTab;
import com.music.musicplayer.MTMusicPlayer;

import lib.watch.core.log.Logger;
import lib.watch.core.ui.adapter.HomePagerAdapter;
import lib.watch.core.util.helper.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends MTBaseActivity {

    public List<Fragment> fragments;
    @BindView(R.id.bottom_bar)
    public BottomBar bottomBar;
    @BindView(R.id.pager_content)
    public ViewPager2 mViewPager;
    public HomePagerAdapter pagerAdapter;

    public List<BottomTab> bottomTabs;
    /**
     * -1 means no page was requested, so the pager stays on page 0.
     */
    public int initialItem = -1;
    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * show it.
     */
    public long lastBackPressTime = 0;
    /**
     * Read only in onDestroy; only a true value tears the process down, so an ordinary finish or a
     * recreation does not.
     */
    public boolean exiting = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (exiting) {
            MTManager.watch().release();
            MTMusicPlayer.music().relese();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Presses at 10000 ms and 10500 ms are 500 ms apart, so the second one exits. Presses
            // at 10000 ms and 11000 ms are 1000 ms apart, so the second shows the toast again and
            // restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 800) {
                AppUtils.showToast(getString(R.string.key_out_app));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exiting = true;
                finish();
            }
            // Consumes every back key down, so the default back handling never runs for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that a later getIntent() returns this intent rather than the launching one.
        setIntent(intent);
        if (intent != null) {
            // Overwrites exiting, so a new intent without the extra clears an earlier true value.
            exiting = intent.getBooleanExtra("exist", false);
            if (exiting) {
                finish();
            }
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("item", mViewPager.getCurrentItem());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mt_home;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initialItem = getIntent().getIntExtra("item", -1);
        Logger.log("======" + initialItem);
        if (savedInstanceState != null) {
            initialItem = savedInstanceState.getInt("item");
            Logger.log("=====1222=" + initialItem);
        }
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new ClockDailFragment());
        fragments.add(new MineFragment());
        pagerAdapter = new HomePagerAdapter(this);
        pagerAdapter.fragments = fragments;
        // Keeps all three pages alive off screen, so switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdapter);
        // Pages change only through the tab bar listener below.
        mViewPager.setUserInputEnabled(false);
        mViewPager.setCurrentItem(0, false);
        bottomTabs = new ArrayList<>();
        bottomTabs.add(new BottomTab(this, R.mipmap.home_uncheck_icon, getString(R.string.home_bar_home)));
        bottomTabs.add(new BottomTab(this, R.mipmap.clock_uncheck_icon, getString(R.string.home_bar_watch)));
        bottomTabs.add(new BottomTab(this, R.mipmap.min_uncheck_icon, getString(R.string.home_bar_mine)));
        bottomBar.setListTabs(bottomTabs);
        bottomBar.setOnTabSelectedListener(new BottomBar.TabSelectedAdapter() {
            @Override
            public void onTabSelected(int position) {
                mViewPager.setCurrentItem(position, false);
            }

        });
        if (initialItem != -1) {
            mViewPager.setCurrentItem(initialItem, false);
            bottomBar.setCurrentItem(initialItem);
        }
    }
}

/*
 * Home screen pager with three tabs whose pages are recommendations, top lists and singers, plus
 * shortcuts to search and to local music. onViewCreated pushes the content below the status bar
 * and toolbar, builds the tabs from a string array and a matching icon array, and fills a
 * ViewPager2 with the three fragments in the same order. Page swipes and tab taps update each
 * other, so both show the same index.
 */
package com.velrobex.watch.music.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velrobex.watch.music.R;
import com.velrobex.watch.music.adapter.MusicPageAdapter;
import com.velrobex.watch.music.ui.BasicMusicFragment;
import com.velrobex.watch.music.ui.SearchMusicActivity;
import com.velrobex.watch.music.wigets.MusicTab;
import com.velrobex.watch.music.wigets.MusicTabLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicPagerUiKit extends BasicMusicFragment {
    private MusicTabLayout tabLayout;
    private ViewPager2 viewPager;
    private MusicPageAdapter adapter;
    private List<Fragment> fragments;
    private TextView searchTv;
    private ImageView localMusicView;
    private LinearLayout contenLayout;

    @Override
    protected int setContentView() {
        return R.layout.fragment_music_page;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.musicvp);
        searchTv = view.findViewById(R.id.search_tv);
        localMusicView = view.findViewById(R.id.donw_laod_icon);
        contenLayout = view.findViewById(R.id.conten_layout);
        // The top margin is the status bar height plus the toolbar height, so 24 px plus 48 px
        // gives 72 px and the content starts below both.
        int height = tabLayout.getStatusBarHeight(getActivity());
        int offerHeight = getResources().getDimensionPixelOffset(R.dimen.toobar_height);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contenLayout.getLayoutParams();
        params.setMargins(0, height + offerHeight, 0, 0);
        contenLayout.setLayoutParams(params);
        String[] textArray = getContext().getResources().getStringArray(R.array.music_tabs);
        // Holds three icons, so the tab string array must have no more than three entries or the
        // loop throws; the order must match the fragments added below.
        int[] iconsArray = new int[]{R.drawable.ic_recommend, R.drawable.ic_list, R.drawable.ic_artist};
        for (int i = 0; i < textArray.length; i++) {
            MusicTab tab = new MusicTab(getActivity());
            tab.setIcon(iconsArray[i]);
            tab.setText(textArray[i]);
            tabLayout.addTab(tab);
        }
        fragments = new ArrayList<>();
        adapter = new MusicPageAdapter(this);
        fragments.add(new RecomPageUiKit());
        fragments.add(new TopPageUiKit());
        fragments.add(new SingerPageUiKit());
        adapter.setFragmentList(fragments);
        viewPager.setAdapter(adapter);
        // A limit of 3 with three pages keeps all of them created, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setUserInputEnabled(true);
        localMusicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The local music screen is opened by class name, so it only launches if that
                // activity exists in the installed app.
                intent.setClassName(getActivity(), "com.velrobex.watch.ui.music.LocalMusicActivity");
                startActivity(intent);
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step with swipes.
                tabLayout.setCurrentItem(position);
            }
        });
        tabLayout.setOnTabSelectedListener(new MusicTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int pos, int oldPos) {
                // Smooth-scrolls to the page of the tapped tab.
                viewPager.setCurrentItem(pos, true);
            }
        });

        searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toSearchUiKit();
            }
        });
        // Asks the pager's parent views not to intercept touch events.
        viewPager.requestDisallowInterceptTouchEvent(true);
    }

    private void toSearchUiKit() {
        Intent intent = new Intent(getActivity(), SearchMusicActivity.class);
        startActivity(intent);
    }
}

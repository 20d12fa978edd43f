/*
 * Builds the Discover tab: a toolbar above a ViewPager holding a weather page and a music page,
 * with one tab per title from dis_tab_titles. When SystemUtil.isHUAWEIChannel returns true, the
 * music page and its title are dropped, which leaves a single tab with no indicator. The weather
 * page reports its scrolls back to this fragment, and onScrollChange fades the toolbar background
 * from transparent to opaque.
 */
package com.velrobex.watch.ui.discover;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.music.ui.home.MusicPagerUiKit;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.widgets.tabLayout.TabLayout;
import com.velrobex.watch.widgets.toolbar.ToolBarLayout;

import java.util.ArrayList;
import java.util.List;

public class DiscoverPagerUI extends BasicFragment implements NestedScrollView.OnScrollChangeListener {
    private ViewPager viewPager;
    private WeatherPage weatherPage;
    private List<Fragment> fragments = new ArrayList<>();
    private TabPagerAdapter adapter;
    private TabLayout tabLayout;
    private ToolBarLayout toolBarLayout;

    @Override
    protected int setContentView() {
        return R.layout.discover_page_ui;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        toolBarLayout = view.findViewById(R.id.toolbar_layout);
        tabLayout = view.findViewById(R.id.top_tablayout);
        viewPager = view.findViewById(R.id.tabpager);
        // mutate() gives this toolbar its own drawable state, so alpha 0 does not leak to other
        // views sharing the background; the toolbar starts fully transparent.
        toolBarLayout.getBackground().mutate().setAlpha(0);
        // Clearing first stops the list from growing when the view is recreated on the same
        // fragment instance.
        fragments.clear();
        weatherPage = new WeatherPage();
        weatherPage.setOnScrollChangeListener(this);
        fragments.add(weatherPage);
        fragments.add(new MusicPagerUiKit());
        String[] titles = getResources().getStringArray(R.array.dis_tab_titles);
        if (SystemUtil.isHUAWEIChannel(getContext())) {
            // Index 1 is the music page; cutting titles to its first entry keeps titles and
            // fragments the same length.
            fragments.remove(1);
            titles = new String[]{titles[0]};
        }
        tabLayout.removeAllTabs();
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab mTab = tabLayout.newTab();
            mTab.setText(titles[i]);
            tabLayout.addTab(mTab);
        }
        // A lone tab needs no selection indicator.
        if (titles.length < 2) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        // Every page is kept alive off screen, so the weather page and its scroll listener survive
        // tab switches.
        viewPager.setOffscreenPageLimit(fragments.size());
        adapter = new TabPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT, fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
    }


    @Override
    protected void onLazyInitView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The fade distance is the toolbar's bar height plus the toolbar_height dimension.
        int barHeight = getResources().getDimensionPixelSize(com.velrobex.watch.widgets.R.dimen.toolbar_height);
        int topOffset = toolBarLayout.getBarHeight() + barHeight;
        // Example: with topOffset 200 and scrollY 100, offset is 0.5 and alpha is 127.5, cast to
        // 127; scrollY 300 gives 382.5, clamped to 255; negative overscroll clamps to 0.
        float offset = (scrollY * 1.0f) / topOffset;
        float ap = offset * 255f;
        ap = ap <= 0 ? 0 : (ap >= 255 ? 255 : ap);
        toolBarLayout.getBackground().mutate().setAlpha((int) ap);
    }
}

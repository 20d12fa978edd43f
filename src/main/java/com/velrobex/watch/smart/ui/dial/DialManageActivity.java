/*
 * Hosts two pages, the user's own dials and the dial market, in a ViewPager2 with a matching
 * TabLayout. Tabs and fragments are added in the same order, so a tab position and a page index
 * mean the same page. Syncing runs both ways: a tab selection moves the pager, and the nested
 * callback moves the tab indicator and selection as the pager scrolls. Both the toolbar's back
 * button and the system back just finish the activity.
 */
package com.velrobex.watch.smart.ui.dial;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velrobex.watch.common.basic.FragmentAdapter;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.widgets.tabLayout.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/FaceManageActivity")
public class DialManageActivity extends ToolBarActivity {

    private TabLayout tabLayout;
    private ViewPager2 pageView;
    private FragmentAdapter pagerAdatper;
    /**
     * Index order here must match the order in which tabs are added in onCreate.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_dial;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabLayout =  findViewById(R.id.tabLayout);
        pageView =  findViewById(R.id.pageview);

        showTextIconBack();
        setTitleText(getString(R.string.fc_manage_title));
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        MineDialPageUI mineDialPageUI = new MineDialPageUI();
        DialMarketPageUI dialMarketPageUI = new DialMarketPageUI();
        fragments.add(mineDialPageUI);
        fragments.add(dialMarketPageUI);

        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getString(R.string.dial_my_tab));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getString(R.string.dial_market_tab));
        tabLayout.addTab(tab);


        pagerAdatper = new FragmentAdapter(this);
        pagerAdatper.setFragmentList(fragments);
        pageView.setAdapter(pagerAdatper);
        // Swiping can change pages without a tab tap; the page callback registered below keeps the
        // tabs in step in that case.
        pageView.setUserInputEnabled(true);

        pageView.registerOnPageChangeCallback(new TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A smooth scroll here makes the pager go from IDLE straight to SETTLING, which
                // the page callback uses to tell this jump from a drag.
                pageView.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * A {@link ViewPager2.OnPageChangeCallback} class which contains the
     * necessary calls back to the provided {@link TabLayout} so that the tab
     * position is kept in sync.
     *
     * <p>This class stores the provided TabLayout weakly, so the callback can stay
     * registered without causing a leak.
     */
    public static class TabLayoutOnPageChangeListener extends ViewPager2.OnPageChangeCallback {
        private final WeakReference<TabLayout> mTabLayoutRef;
        /**
         * The state before the latest change, kept so onPageScrolled can tell a settle that began
         * from idle from one that followed a drag.
         */
        private int mPreviousScrollState;
        private int mScrollState;

        public TabLayoutOnPageChangeListener(TabLayout tabLayout) {
            mTabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPreviousScrollState = mScrollState;
            mScrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            TabLayout tabLayout = mTabLayoutRef.get();
            // A collected TabLayout makes this a no-op. Trace: a tab tap gives IDLE then SETTLING,
            // so the flag is false; a drag gives DRAGGING then SETTLING, so it is true.
            if (tabLayout != null) {
                // Skip the update only while settling straight from idle,
                // i.e. when scrolling as a result of a call to setCurrentItem()
                tabLayout.setScrollPosition(position, positionOffset,
                        mScrollState != ViewPager2.SCROLL_STATE_SETTLING ||
                                mPreviousScrollState != ViewPager2.SCROLL_STATE_IDLE);
            }
        }

        @Override
        public void onPageSelected(int position) {

            final TabLayout tabLayout = mTabLayoutRef.get();
            // The bounds check keeps getTabAt from being asked for a page without a tab, and
            // skipping the current position avoids reselecting; selecting fires onTabSelected,
            // which points the pager at the page it is already on.
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                // Select the tab
                final boolean updateIndicator = mScrollState == ViewPager2.SCROLL_STATE_IDLE

                        ;
                tabLayout.getTabAt(position).select();
            }
        }

        /**
         * Puts both states back to idle, so the next settle is treated as a jump that started from
         * rest.
         */
        void reset() {
            mPreviousScrollState = mScrollState = ViewPager2.SCROLL_STATE_IDLE;
        }
    }


    /**
     * Overridden so both the toolbar's left button and the system back close only this activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}

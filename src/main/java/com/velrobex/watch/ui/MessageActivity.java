/*
 * Shows message notices in a tab layout above a ViewPager. Tab titles come from a string array and
 * are also given to the adapter; the pages come from a fragment list that holds one
 * NoticeFragment. The left group closes the screen.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.ui.discover.TabPagerAdapter;
import com.velrobex.watch.ui.message.NoticeFragment;
import com.velrobex.watch.widgets.tabLayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/MessageActivity")
public class MessageActivity extends BasicActivity {
    private View leftGroup;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabPagerAdapter adapter;
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        leftGroup = findViewById(R.id.leftGroup);
        tabLayout = findViewById(R.id.top_tablayout);
        viewPager = findViewById(R.id.tabpager);
        String[] titles = getResources().getStringArray(R.array.message_notice_titles);
        fragments.add(new NoticeFragment());
        viewPager.setOffscreenPageLimit(fragments.size());
        // One tab is added per title in the string array.
        for (int i = 0; i < titles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(titles[i]);
            tabLayout.addTab(tab);

        }
        viewPager.setOffscreenPageLimit(fragments.size());
        // With fewer than two titles there is nothing to choose between, so the selection
        // indicator is hidden.
        if (titles.length < 2) {
            tabLayout.setSelectedTabIndicatorHeight(0);
        }
        adapter = new TabPagerAdapter(getSupportFragmentManager(), 0, fragments);
        adapter.setTitles(titles);
        viewPager.setAdapter(adapter);
        // Links tab selection and pager position so each follows the other.
        tabLayout.setupWithViewPager(viewPager);
        leftGroup.setOnClickListener(view -> {
            finish();
        });
    }
}

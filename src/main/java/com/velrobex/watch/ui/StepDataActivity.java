/*
 * Step chart screen whose day, week and month pages sit in a ViewPager2 switched by a radio group.
 * Checking a radio button moves the pager, and a page change checks the matching button. The right
 * toolbar icon opens the step target page only while a watch is connected.
 */
package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.velrobex.watch.common.basic.FragmentAdapter;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.ui.step.StepDayUiKit;
import com.velrobex.watch.ui.step.StepMonthUiKit;
import com.velrobex.watch.ui.step.StepWeekUiKit;
import com.velrobex.watch.widgets.toast.FToast;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/StepDataActivity")
public class StepDataActivity extends ToolBarActivity {
    private FragmentAdapter pagerAdatper;
    private List<Fragment> fragments;
    private RadioGroup rtbGroup;
    private ViewPager2 mViewPager;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_step_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rtbGroup = findViewById(R.id.rbt_group);
        mViewPager = findViewById(R.id.viewpager);

        setTitleText(getString(R.string.step_chart_title));
        setRightIcon(com.velrobex.watch.smart.R.drawable.ic_setting);

        // Text, title and back icon turn white so they show on the green bar set below.
        toobar().setLeftTextColor(Color.WHITE);
        toobar().setTitleTextColor(Color.WHITE);
        toobar().setLeftIconColor(Color.WHITE);
        setTooBarBackgroundColor(Color.parseColor("#1B9E50"));

        showTextIconBack();
        setOnLeftClickListener(view -> {
            onBackPressed();
        });
        setOnRightClickListener(view -> {
            // Without a connected watch a notice is shown and the target page is not opened.
            if (!WearManager.wz().isConnected()) {
                FToast.showFace(this, getString(com.velrobex.watchapp.healthuikit.R.string.dev_un_connect));
                return;
            }
            FRouter.build("/ui/StepTargetActivity").navigation();
        });

        fragments = new ArrayList<>();
        fragments.add(new StepDayUiKit());
        fragments.add(new StepWeekUiKit());
        fragments.add(new StepMonthUiKit());
        pagerAdatper = new FragmentAdapter(this);

        // Index-aligned with the fragment list: 0 day, 1 week, 2 month.
        final int[] ids = new int[]{R.id.rbt_day, R.id.rbt_week, R.id.rbt_month};
        // Checked before the listener is set, so this does not move the pager, which starts on
        // page 0 anyway.
        rtbGroup.check(R.id.rbt_day);
        rtbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rbt_day) {
                    // The true argument animates the change, unlike the jump on the home screen.
                    mViewPager.setCurrentItem(0, true);
                } else if (i == R.id.rbt_week) {
                    mViewPager.setCurrentItem(1, true);
                } else if (i == R.id.rbt_month) {
                    mViewPager.setCurrentItem(2, true);
                }
            }
        });
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // This relies on exactly three pages; adding a fragment needs a matching id here.
                // Checking an already-checked id does nothing, so the two listeners do not loop.
                rtbGroup.check(ids[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
        pagerAdatper.setFragmentList(fragments);
        // All three pages stay alive, and swiping is turned off below, so only the radio buttons
        // change the page.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdatper);
        mViewPager.setUserInputEnabled(false);

    }


}

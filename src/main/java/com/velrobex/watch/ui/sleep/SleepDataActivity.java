/*
 * Hosts the sleep screen: a toolbar, a three-page pager for day, week and month views kept in step
 * with a radio group, and a calendar in a bottom sheet that the pages open and close through the
 * OnSleepCaleandarCallBack methods. Opening the sheet also requests the dates that have sleep
 * data, and the calendar marks them when the SDK answers. Dragging the sheet drives a shift, scale
 * and corner-radius animation of the main layout. Back collapses an expanded sheet before it
 * leaves the screen.
 */
package com.velrobex.watch.ui.sleep;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.haibin.calendarview.CalendarView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.velrobex.watch.common.basic.BasicActivity;
import com.velrobex.watch.common.basic.FragmentAdapter;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.ui.R;
import com.velrobex.watch.ui.sleep.view.OnSleepCaleandarCallBack;
import com.velrobex.watch.ui.sleep.view.RadiusSleepLayout;
import com.velrobex.watch.ui.sleep.view.SleepCalendarView;
import com.velrobex.watch.widgets.toast.FToast;
import com.velrobex.watch.widgets.toolbar.ToolBarView;
import com.bralelio.net.NineSDK;
import com.bralelio.net.request.OnRequestCallBack;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/ui/SleepDataActivity")
public class SleepDataActivity extends BasicActivity implements OnSleepCaleandarCallBack, OnRequestCallBack<List<Long>> {
    // bottom sheet states
    private static final int STATE_EXPANDED = 3;
    /**
     * Same values as BottomSheetBehavior's expanded (3) and collapsed (4) states, so both compare
     * directly with getState() and can be passed to setState().
     */
    private static final int STATE_COLLAPSED = 4;
    private ToolBarView toolBarView;
    private RadiusSleepLayout mainLayout;
    private ViewPager2 mViewPager;
    private RadioGroup dateGroup;
    private BottomSheetBehavior sheetBehavior;
    private SleepCalendarView calendarView;
    /**
     * Pages in pager order: index 0 day, 1 week, 2 month; the ids array and the radio listener
     * below rely on this order.
     */
    private List<Fragment> fragments=new ArrayList<>();
    private FragmentAdapter pagerAdatper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar().statusBarDarkFont(false).init();
        setContentView(R.layout.activity_sleep_data);
        toolBarView=findViewById(R.id.toolbarview);
        mainLayout=findViewById(R.id.mainlayout);
        mViewPager=findViewById(R.id.sleep_pager);
        dateGroup=findViewById(R.id.date_group);
        calendarView=findViewById(R.id.sleep_calendar);
        toolBarView.setLeftIcon(com.velrobex.watch.widgets.R.drawable.ic_small_back);
        toolBarView.setLeftIconVisibility(View.VISIBLE);
        toolBarView.setLeftText(getString(com.velrobex.watch.common.R.string.page_text_back));
        toolBarView.setTitleText(getString(com.velrobex.watch.smart.R.string.sleep_title));
        toolBarView.setLeftTextColor(Color.WHITE);
        toolBarView.setLeftIconColor(Color.WHITE);
        toolBarView.setTitleTextColor(Color.WHITE);
        toolBarView.setRightIcon(com.velrobex.watch.smart.R.drawable.ic_setting);
        toolBarView.setOnLeftClickListener(v->onBackPressed());
        toolBarView.setOnRightClickListener(v->{
            // The settings page opens only while the watch is connected and not mid-connection;
            // otherwise a toast is shown.
            if(WearManager.wz().isConnected()&&!WearManager.wz().isConnecting()) {
                FRouter.build("/watch/SleepSettingActivity").navigation();
            }else {
                FToast.showSquare(this, getString(R.string.device_unconnect));
            }
        });
        sheetBehavior=BottomSheetBehavior.from(findViewById(R.id.sleep_calendar));
        // Starts collapsed, so the calendar sits at its peek position until a page asks for it.
        sheetBehavior.setState(STATE_COLLAPSED);
        sheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {

            }

            @Override
            public void onSlide(View bottomSheet, float position) {
                float slideOffset = Math.abs(position);
                // The library reports 0 at collapsed and 1 at expanded, so offset runs from 1
                // collapsed down to 0 expanded. Example: halfway (position 0.5) gives offset 0.5,
                // alpha 0.5, half of the 45dp shift, scaleX 0.965 and a 15dp top radius; fully
                // collapsed gives alpha 1, the full 45dp shift, scaleX 0.93 and a 30dp radius.
                float offset = 1 - position;
                // Alpha never drops below 0.5, which holds from halfway up to fully expanded.
                calendarView.setAlpha(offset > 0.5f ? offset : 0.5f);
                float ty = dpTopx(45);
                mainLayout.setTranslationY(ty * offset);
                float sx=1-offset*0.07f;
                mainLayout.setScaleX(sx);
                float r=dpTopx(30);
                mainLayout.setTopRadius(r*offset);
            }
        });
        calendarView.setOnCancelListener(v->{
            hidSheetView();
        });
        pagerAdatper=new FragmentAdapter(this);
        fragments.add(new SleepDayPageUI());
        fragments.add(new SleepWeekPageUI());
        fragments.add(new SleepMonthPageUI());
        pagerAdatper.setFragmentList(fragments);
        // A limit equal to the page count keeps all three pages alive while others are shown.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(pagerAdatper);
        mViewPager.setUserInputEnabled(true);
        int []ids=new int[]{R.id.date_day,R.id.date_week,R.id.date_month};
        // Checked before the change listener is attached, so this sets the starting tab without
        // moving the pager.
        dateGroup.check(R.id.date_day);
        mViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Keeps the radio group in step when the user swipes between pages.
                dateGroup.check(ids[position]);
            }
        });
        mViewPager.setCurrentItem(0,true);
        dateGroup.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId==R.id.date_day){
                mViewPager.setCurrentItem(0,false);
            }
            if(checkedId==R.id.date_week){
                mViewPager.setCurrentItem(1,true);
            }
            if(checkedId==R.id.date_month){
                mViewPager.setCurrentItem(2,true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An expanded calendar is collapsed first; any other state closes the screen.
        int state=sheetBehavior.getState();
        if(state==STATE_EXPANDED){
            hidSheetView();
        }else {
            finish();
        }
    }

    @Override
    public void setOnCalendarSelectListener(CalendarView.OnCalendarSelectListener listener) {
        // A page calls this from onAttach to receive date picks from the shared calendar.
        calendarView.setOnCalendarSelectListener(listener);
    }

    @Override
    public int showSheetView() {
        // Returns the state seen before the call. An already expanded sheet is left alone;
        // otherwise it expands and the sleep dates are requested again, answered in onSuccess.
        int state=sheetBehavior.getState();
        if(state==STATE_EXPANDED){
            return state;
        }
        sheetBehavior.setState(STATE_EXPANDED);
        NineSDK.health().getSleepDate(this);
        return state;
    }

    @Override
    public int hidSheetView() {
        // Returns the state seen before the call and only asks for a collapse when the sheet is
        // not already collapsed.
        int state=sheetBehavior.getState();
        if(state==STATE_COLLAPSED){
            return state;
        }
        sheetBehavior.setState(STATE_COLLAPSED);
        return state;
    }
    private int dpTopx(float dpvalue){
        // Rounds to the nearest pixel: 45dp at density 2.75 gives 123.75 + 0.5, cast to 124.
        float scale=getResources().getDisplayMetrics().density;
        return (int)(dpvalue*scale+0.5f);
    }

    @Override
    public void onSuccess(List<Long> result) {
        // The dates answered by getSleepDate become the calendar's marked days.
        calendarView.setSchemeDate(result);
    }

    @Override
    public void onFailed(int errCode, Throwable throwable) {

    }
}

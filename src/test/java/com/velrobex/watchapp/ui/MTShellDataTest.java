package com.velrobex.watchapp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.velrobex.host.watch.MtWatchAnswers;
import com.velrobex.watchapp.data.user.USConstant;
import com.velrobex.watchapp.data.user.model.MyGoalInfo;
import com.velrobex.watchapp.data.user.model.UserInfo;
import com.velrobex.watchapp.ui.pager.DataDetailFragment;
import com.velrobex.watchapp.ui.pager.HomeFragment;
import com.velrobex.watchapp.ui.pager.MineFragment;
import com.velrobex.watchapp.ui.pager.MyDataFragment;
import com.velrobex.watchapp.ui.pager.MyGoalFragment;
import com.velrobex.watchapp.ui.pager.UserFragment;
import com.velrobex.watchapp.ui.pager.ValueDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.TreeMap;

/** The data pages (from the home tab's data card) and the profile and goal pages (from the mine tab's rows). */
@RunWith(RobolectricTestRunner.class)
@Config(application = MTApplication.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MTShellDataTest extends MTShellRig {

    private HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(500);
        return home;
    }

    private static String text(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The watch's readings of now, as a watch gives all eight. */
    private static void watchReads() {
        String[] fields = {"steps", "distance", "calories", "standup", "duration", "hr", "spo2", "stress"};
        int[] values = {4321, 3, 150, 5, 30, 72, 98, 40};
        for (int i = 0; i < fields.length; i++) {
            MtWatchAnswers.current.put(fields[i], values[i]);
        }
    }

    @Test
    public void homeDataCardOpensTheWatchsDataOfNow() {
        agreeAndConnect();
        watchReads();
        HomeActivity home = home();
        HomeFragment tab = (HomeFragment) home.fragments.get(0);
        tab.onRefresh();
        waitUntil(() -> "4321".equals(text(tab.mRecycler, 1, R.id.steps_tv)));

        tab.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(GroupDataActivity.class.getName(), page.getComponent().getClassName());
        GroupDataActivity data = Robolectric.buildActivity(GroupDataActivity.class, page).setup().get();
        MyDataFragment mine = (MyDataFragment) data.fragments[0];
        waitUntil(() -> !mine.loadingDialog.isShowing());
        assertEquals(app.getString(R.string.steps_unit, 4321), mine.mOptSteps.getRightText().toString());
        assertEquals("98%", mine.mOptOPx.getRightText().toString());
        assertEquals(app.getString(R.string.health_press_level2, 40), mine.mOptPress.getRightText().toString());
    }

    @Test
    public void dataRowOpensItsDaysAndADaysHistoryFromTheWatch() {
        agreeAndConnect();
        long now = System.currentTimeMillis() / 1000;
        long today = now - now % 86400;
        TreeMap<Long, Number> steps = new TreeMap<>();
        steps.put(today + 60, 1200);
        steps.put(today + 120, 2500);
        MtWatchAnswers.history.put(0x40, steps);
        watchReads();
        GroupDataActivity data = Robolectric.buildActivity(GroupDataActivity.class,
                new Intent(app, GroupDataActivity.class).putExtra("page", 1)).setup().get();
        MyDataFragment mine = (MyDataFragment) data.fragments[0];
        waitUntil(() -> !mine.loadingDialog.isShowing());

        mine.mOptSteps.performClick();
        Intent detail = shadowOf(data).getNextStartedActivity();
        assertEquals(16385, detail.getIntExtra("type", 0));
        DataDetailActivity days = Robolectric.buildActivity(DataDetailActivity.class, detail).setup().get();
        idle(100);
        DataDetailFragment list = (DataDetailFragment) days.getSupportFragmentManager().findFragmentById(R.id.contenview);
        assertEquals(30, list.mAdapter.getData().size());
        // the page is titled by the row's label
        assertEquals(app.getString(R.string.home_steps_lable), list.toolbar.titleText.getText().toString());

        list.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(100);
        ValueDetailFragment today0 = (ValueDetailFragment) days.getSupportFragmentManager().findFragmentById(R.id.contenview);
        waitUntil(() -> today0.adapter.getData().size() == 2);
        idle(100);
        assertEquals("2500", text(today0.mRecyclerView, 1, R.id.value_tv));
        assertEquals(new java.text.SimpleDateFormat("HH:mm").format(new java.util.Date((today + 120) * 1000)),
                text(today0.mRecyclerView, 1, R.id.time_tv));

        // yesterday has no records: the page says so
        days.onBackPressed();
        idle(100);
        list.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(100);
        ValueDetailFragment yesterday = (ValueDetailFragment) days.getSupportFragmentManager().findFragmentById(R.id.contenview);
        waitUntil(() -> yesterday.emptyView.getParent() != null);
        assertEquals(app.getString(R.string.no_data_text),
                ((TextView) yesterday.emptyView.findViewById(R.id.empty_tv)).getText().toString());
    }

    @Test
    public void withoutAWatchTheDataCardOpensNothingAndMyDataShowsZeros() {
        agree();
        HomeActivity home = home();
        HomeFragment tab = (HomeFragment) home.fragments.get(0);
        waitUntil(() -> tab.mRecycler.findViewHolderForAdapterPosition(1) != null);
        assertEquals("--", text(tab.mRecycler, 1, R.id.steps_tv));

        tab.mRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(app.getString(R.string.no_connect_dev), ShadowToast.getTextOfLatestToast());

        MyDataFragment mine = (MyDataFragment) openRow(mineTab(home), 0).fragments[0];
        assertNull(mine.loadingDialog);
        assertEquals(app.getString(R.string.steps_unit, 0), mine.mOptSteps.getRightText().toString());
    }

    private GroupDataActivity openRow(MineFragment mine, int row) {
        mine.mGroupItem1.getChildAt(row).performClick();
        Intent page = shadowOf(mine.getActivity()).getNextStartedActivity();
        assertEquals(row + 1, page.getIntExtra("page", -1));
        GroupDataActivity activity = Robolectric.buildActivity(GroupDataActivity.class, page).setup().get();
        idle(100);
        return activity;
    }

    @Test
    public void profileHeightAndBirthdaySavedAreKeptAndReachTheWatch() {
        agreeAndConnect();
        UserFragment profile = (UserFragment) openRow(mineTab(home()), 2).fragments[2];

        profile.mHeightItem.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(80);
        assertEquals(String.format(profile.heightUnit, 180), profile.mHeightItem.getRightText().toString());
        // born 30 years before tomorrow: 29 until the birthday
        Calendar born = Calendar.getInstance();
        born.add(Calendar.DAY_OF_MONTH, 1);
        profile.mBirthdayItem.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(born.get(Calendar.YEAR) - 30, born.get(Calendar.MONTH), born.get(Calendar.DAY_OF_MONTH));
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        profile.mSaveBtn.performClick();
        waitUntil(() -> MtWatchAnswers.userData != null);

        String saved = app.getSharedPreferences(USConstant.USER_INFO, Context.MODE_PRIVATE).getString(USConstant.USER_INFO_KEY, "");
        assertEquals(180f, new Gson().fromJson(saved, UserInfo.class).getHeight(), 0f);
        assertEquals(29, new Gson().fromJson(saved, UserInfo.class).getBirthday().getAge());
        assertEquals(29, MtWatchAnswers.userData[0]);
        assertEquals(180, MtWatchAnswers.userData[2] & 0xff);
    }

    @Test
    public void stepGoalSavedIsKeptAndReachesTheWatch() {
        agreeAndConnect();
        MyGoalFragment goals = (MyGoalFragment) openRow(mineTab(home()), 1).fragments[1];

        goals.mItemOpt1.performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        idle(100);
        picker.getListView().performItemClick(null, 7, 7);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertEquals(goals.formatStepsText(8000), goals.mItemOpt1.getRightText().toString());
        goals.mSaveButton.performClick();
        waitUntil(() -> MtWatchAnswers.userData != null);

        String saved = app.getSharedPreferences(USConstant.GOAL_INFO, Context.MODE_PRIVATE).getString(USConstant.GOAL_INFO_KEY, "");
        assertEquals(8000, new Gson().fromJson(saved, MyGoalInfo.class).getSteps());
        byte[] sent = MtWatchAnswers.userData;
        assertEquals(8000, (sent[5] & 0xff) | (sent[6] & 0xff) << 8);
    }
}

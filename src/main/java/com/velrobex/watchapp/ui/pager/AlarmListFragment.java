/*
 * Lists the alarms read from the watch, up to five, and lets the user add, edit and select them.
 * initView builds the list, a footer holding an add button and the toolbar and checkbox listeners,
 * shows an empty state, then calls loadAlarms, which shows a loading dialog and requests the alarm
 * list; success hands the list to showAlarms and failure offers a retry dialog. New and edited
 * alarms come back through onActivityResult with code 291 and are merged into the adapter's data.
 * showAlarms and setSelectMode keep the footer only below five alarms and show the notice view
 * only for an empty list.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.AlarmItem;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.EditAlramActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.image.FImageView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.core.common.util.ToastUtils;
import lib.watch.core.view.adapter.AlarmAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import app.watch.core.ui.dialog.LoadingDialog;
import app.watch.core.ui.dialog.MessageDialog;
import lib.watch.core.view.listener.AlarmChangeListener;
import lib.watch.core.view.listener.AlarmItemClickListener;
import lib.watch.core.view.listener.AlarmLeftClickListener;
import lib.watch.core.view.listener.AlarmRightClickListener;
import lib.watch.core.view.listener.CancelClickListener;
import lib.watch.core.view.listener.CheckBoxClickListener;
import lib.watch.core.view.listener.ConfirmClickListener;

import java.util.ArrayList;
import java.util.List;

public class AlarmListFragment extends MTBaseFragment {
    public static final int REQUEST_CODE = 0x00;
    @BindView(R2.id.toolbar)
    public ToolBarLayout mToolBar;
    @BindView(R2.id.allsele_layout)
    public FrameLayout mAllSelectLayout;
    @BindView(R2.id.cb_box)
    public CheckBox mCbBox;
    @BindView(R2.id.alarm_recycler)
    public RecyclerView mAlarmListView;
    @BindView(R2.id.layout_notice)
    public View mNoticeLayout;

    public AlarmAdapter adapter;
    /**
     * Footer holding the add button; it is attached while fewer than five alarms exist and
     * detached in select mode or at five.
     */
    public LinearLayout footerLayout;

    /**
     * Replaced by a new dialog on each loadAlarms call, so only the latest one is dismissed by the
     * callbacks and onDestroyView.
     */
    public LoadingDialog progressDialog;
    /**
     * Non-null once a failure dialog has been built; the retry button sets it back to null.
     */
    public MessageDialog alarmDialog;
    /**
     * One builder, created in initView, is reused for every failure dialog, so each of its fields
     * is set again before every build.
     */
    public MessageDialog.Builder dialogBuilder;

    @Override
    public void onDestroyView() {
        // Like MyDataFragment, a loading dialog still showing goes with the view.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_alarm_list_layout;
    }

    @Override
    public void initView(View contentView, Bundle saveInstanceState) {
        mToolBar.setTitleText(R.string.alarm_title);
        mToolBar.setRightIcon(R.mipmap.edit_icon);
        mToolBar.showLeftLayout();
        dialogBuilder = new MessageDialog.Builder(getActivity());
        String[] repeatArr = getResources().getStringArray(R.array.alarm_repeat_arr);
        adapter = new AlarmAdapter(repeatArr);
        LinearLayoutManager llManager = new LinearLayoutManager(getContext());
        llManager.setOrientation(LinearLayoutManager.VERTICAL);
        int spacingVertical = (int) getResources().getDimension(R.dimen.dp12);
        int spacingHorizontal = (int) getResources().getDimension(R.dimen.dp12);
        mAlarmListView.addItemDecoration(new SpaceItemDecoration(spacingVertical, spacingHorizontal));
        mAlarmListView.setLayoutManager(llManager);
        mAlarmListView.setAdapter(adapter);
        // The footer is built in code: a full-width image button padded dp18 above and below.
        footerLayout = new LinearLayout(getActivity());
        FImageView addImage = new FImageView(getContext());
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int vPadding = (int) getResources().getDimension(R.dimen.dp18);
        addImage.setPadding(0, vPadding, 0, (int) getResources().getDimension(R.dimen.dp18));
        addImage.setImageResource(R.mipmap.home_add);
        addImage.setClickable(true);
        addImage.setBackground(getResources().getDrawable(R.drawable.layout_click_white_select));
        footerLayout.addView(addImage, p);
        mToolBar.setLeftClickListener(new AlarmLeftClickListener(this));
        mToolBar.setRightClickListener(new AlarmRightClickListener(this));
        mCbBox.setChecked(false);
        mCbBox.setOnClickListener(new CheckBoxClickListener(this));
        adapter.setOnChangeListener(new AlarmChangeListener(this));
        adapter.setOnItemClickListener(new AlarmItemClickListener(this));
        // An empty list puts the footer at position 0 and shows the notice view, so the add button
        // is usable while loadAlarms still waits for the watch.
        showAlarms(new ArrayList<>());
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<AlarmItem> alarms = adapter.getData();
                int index = findEditIndex(alarms);
                // An alarm is added only when an id is free and the list is under 5. The new alarm
                // starts enabled, and 291 must match the request code checked in onActivityResult.
                if (index != -1 && adapter.getData().size() < 5) {
                    Intent applyIntent = new Intent(getActivity(), EditAlramActivity.class);
                    AlarmItem alarmItem = new AlarmItem(index);
                    alarmItem.setEnable(1);
                    applyIntent.putExtra("param1", alarmItem);
                    applyIntent.putExtra("param2", false);
                    startActivityForResult(applyIntent, 291);
                }
            }

            // returns the first free alarm id out of 0..4, or -1 when all are taken
            private int findEditIndex(List<AlarmItem> alarms) {
                // Ids outside 0..4 are never picked. For ids [0, 1, 3] the loop skips 0 and 1 and
                // returns 2; for [0, 1, 2, 3, 4] it returns -1.
                int index = -1;
                int[] alarmEdits = {0x00, 0x01, 0x02, 0x03, 0x04};
                List<Integer> list = new ArrayList<>();
                for (AlarmItem item : alarms) {
                    list.add(item.getId());
                }
                if (list.size() == 0) {
                    return 0;
                }
                for (int alarmId : alarmEdits) {
                    if (!list.contains(alarmId)) {
                        index = alarmId;
                        break;
                    }
                }
                return index;
            }
        });
        // Started last, after the listeners and the empty state are in place.
        this.loadAlarms();
    }

    /**
     * In select mode a back press leaves select mode and restores the normal title and edit icon;
     * otherwise it shows a confirmation dialog whose buttons run CancelClickListener and
     * ConfirmClickListener with this fragment. Both branches return true.
     */
    public boolean handleBack() {
        if (mAllSelectLayout.getVisibility() == View.VISIBLE) {
            mToolBar.setTitleText(R.string.alarm_title);
            mToolBar.setRightIcon(R.mipmap.edit_icon);
            setSelectMode(false);
            return true;
        }
        MessageDialog.Builder builder = new MessageDialog.Builder(getContext());
        builder.negativeText = getString(R.string.dialog_text_cancel);
        builder.negativeListener = new CancelClickListener(this);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        builder.message = getString(R.string.sysalram_notice_w);
        builder.positiveText = getString(R.string.dialog_text_confirm);
        builder.positiveListener = new ConfirmClickListener(this);
        builder.dialog.showDialog();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the request code and the result code must be 291; any other result is ignored.
        if (requestCode == 291 && resultCode == 291) {
            boolean isEdit = data.getBooleanExtra("edit", false);
            AlarmItem item = data.getParcelableExtra("add");
            // An edit, or an add when five alarms are already shown, replaces the entry whose id
            // matches the returned item at the same position: ids [0, 2, 4] with a returned id 2
            // replace position 1. If no id matches, the list is shown unchanged.
            if (isEdit || adapter.getData().size() >= 5) {
                List<AlarmItem> list = adapter.getData();
                int index = -1;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == item.getId()) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    list.remove(index);
                    list.add(index, item);
                }
                this.showAlarms(list);
            } else {
                // A new alarm is appended; reaching five makes showAlarms remove the footer.
                List<AlarmItem> alarmsData = adapter.getData();
                alarmsData.add(item);
                showAlarms(alarmsData);
            }
        }
    }

    /**
     * Entering select mode hides the footer; leaving it re-adds the footer at position 0 for an
     * empty list or at the end for one to four alarms, and adds none at five or more.
     */
    public final void setSelectMode(boolean isSelect) {
        mCbBox.setChecked(false);
        mAllSelectLayout.setVisibility(isSelect ? View.VISIBLE : View.GONE);
        if (isSelect) {
            adapter.removeFooterView(footerLayout);
        } else {
            int dataSize = adapter.getData().size();
            if (dataSize == 0) {
                adapter.addFooterView(footerLayout, 0);
            } else if (dataSize > 0 && dataSize < 5) {
                adapter.addFooterView(footerLayout);
            }
        }
        // Rebuilds the selection map with one entry per position 0..n-1, each set to isSelect.
        adapter.selectStates.clear();
        int itemCount = adapter.getData().size();
        for (int i = 0; i < itemCount; i++) {
            adapter.selectStates.put(i, isSelect);
        }
        adapter.updateSelectState(false);
        mNoticeLayout.setVisibility(adapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Each call opens a new loading dialog and asks the watch for its alarm list; the retry button
     * calls it again.
     */
    public final void loadAlarms() {
        progressDialog = new LoadingDialog(getContext());
        progressDialog.message = getString(R.string.sync_ing);
        progressDialog.show();
        MTManager.watch().getAlarmList(new OnRequestCallBack<MTAlarm>() {
            @Override
            public void onBleSuccess(MTResult<MTAlarm> result) {
                // Both callbacks return early when isAdded() is false, before touching dialogs or views.
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                try {
                    // An unsuccessful result only closes the loading dialog and leaves the list as
                    // it was; an exception while reading the body shows a toast instead.
                    if (result.isSuccessful()) {
                        List<AlarmItem> list = result.getBody().getAlarms();
                        showAlarms(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.show(getString(R.string.getversion_fail));
                }
            }

            @Override
            public void onBleFail(int source, Throwable error) {
                if (!isAdded()) {
                    return;
                }
                progressDialog.dismiss();
                // Allows at most one failure dialog at a time. Once it is closed (retry, cancel,
                // back or a tap outside), a later failure can show again.
                if (alarmDialog == null || !dialogBuilder.messageDialog.isShowing()) {
                    dialogBuilder.message = getString(R.string.alarm_dialog_fail_msg);
                    dialogBuilder.negativeText = getString(R.string.dialog_text_cancel);
                    // No action is attached to the cancel button.
                    dialogBuilder.negativeListener = null;
                    dialogBuilder.positiveText = getString(R.string.alarm_dialog_cfm);
                    dialogBuilder.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Retry dismisses, reloads, then clears alarmDialog so a later failure
                            // may build a new dialog.
                            dialog.dismiss();
                            loadAlarms();
                            alarmDialog = null;
                        }
                    };
                    alarmDialog = dialogBuilder.build(true);
                    alarmDialog.showDialog();
                }
            }
        });
    }

    /**
     * Returns early once the fragment is detached. Footer handling by size: 0 adds it at position
     * 0, 1 to 4 appends it, 5 or more removes it, and each step runs only when the footer's
     * current presence differs, so a repeated call leaves an existing footer alone.
     */
    public final void showAlarms(List<AlarmItem> alarmList) {
        if (!isAdded()) {
            return;
        }
        int alarmSize = alarmList.size();
        if (alarmSize == 0 && !adapter.hasFooterLayout()) {
            adapter.addFooterView(footerLayout, 0);
        } else if (alarmSize > 0 && alarmSize < 5 && !adapter.hasFooterLayout()) {
            adapter.addFooterView(footerLayout);
        } else if (alarmSize >= 5 && adapter.hasFooterLayout()) {
            adapter.removeFooterView(footerLayout);
        }
        adapter.setList(alarmList);
        mNoticeLayout.setVisibility(alarmSize == 0 ? View.VISIBLE : View.GONE);
    }
}

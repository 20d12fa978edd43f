/*
 * Lists the watch's alarms and lets the user add, edit, delete and sync them. Alarms are loaded
 * from the watch at creation, edited in EditAlramActivity through a REQ_ALARM request whose result
 * is merged back into the list, and written back only when sync is tapped. Ids come from the fixed
 * range 0 to 4, so at most five alarms exist. The iCall field keeps the latest pending request so
 * that going back can cancel it.
 */
package com.velrobex.watch.smart.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.JsonSyntaxException;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.alarm.AlarmBody;
import com.android.mt.watch.model.AlarmItem;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.view.AlarmListView;
import com.velrobex.watch.widgets.toast.FToast;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/watch/AlarmActivity")
public class AlarmActivity extends BasicSettingActivity {
    /**
     * Used both as the request code for the editor and as the result code the editor must return
     * for a change to count.
     */
    public static final int REQ_ALARM = 0x123;
    private AlarmListView alarmListView;
    /**
     * Holds whichever watch request was started last, either the load or the sync, so
     * onBackPressed can cancel it.
     */
    private ICall iCall;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_alarm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alarmListView = findViewById(R.id.alarmlistview);
        setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After the toggle, the label is set from the new mode: entering edit mode shows
                // "cancel", and leaving it shows "edit".
                alarmListView.switchEditModel(!alarmListView.isEditModel());
                switchEditText(!alarmListView.isEditModel());
            }
        });
        loadAlarmData();
        checkShowRightEditText();
        alarmListView.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Both buttons sit inside a list row. Edit reopens the item with isEdit true,
                // while delete removes it locally and may hide the edit label once the list is
                // empty.
                if (view.getId() == R.id.edit_alram) {
                    AlarmItem alarmItem = (AlarmItem) adapter.getItem(position);
                    toEditAlarm(alarmItem, true);
                } else if (view.getId() == R.id.dele_alram) {
                    alarmListView.delectAlarmItem(position);
                    checkShowRightEditText();
                }
            }
        });
        alarmListView.setAddClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                List<AlarmItem> alarmItems = alarmListView.getAlarmList();
                int alamId = getAlarmNewId(alarmItems);
                // Adding is blocked when no free id is left or five alarms already exist, so the
                // button then does nothing.
                if (alamId != -1 && alarmItems.size() < 5) {
                    AlarmItem alarmItem = new AlarmItem(alamId);
                    alarmItem.setEnable(1);//打开闹钟
                    // A repeat array of {0} marks a one-time alarm, and the new alarm starts
                    // enabled.
                    alarmItem.setRepeat(new int[]{0});//一次性闹钟
                    toEditAlarm(alarmItem, false);
                }
            }
        });
        alarmListView.setOnSyncListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sync button stays disabled until either callback runs, which prevents a
                // second overlapping write.
                alarmListView.setSyncEnabled(false);
                showLoading(getString(R.string.loading_sync_ing)).setOnBackOutside(true).show();
                // Sends the whole current list, not a diff, so the watch ends up with exactly what
                // is shown.
                iCall = WearManager.wz().setAlarmLists(alarmListView.getAlarmList(), new OnSendCallBackIml<byte[]>() {
                    @Override
                    public void onLeResponse(LeResponse<byte[]> response) {
                        alarmListView.setSyncEnabled(true);
                        dismissLoading();
                        if (response.isSuccess()) {
                            FToast.showSuccess(AlarmActivity.this, getString(R.string.loading_syn_success));
                        } else {
                            FToast.showWrong(AlarmActivity.this, getString(R.string.loading_syn_fail));
                        }
                    }

                    @Override
                    public void onLeFailure(int errorCode, String msg) {
                        alarmListView.setSyncEnabled(true);
                        dismissLoading();
                        FToast.showWrong(AlarmActivity.this, getString(R.string.loading_syn_fail));
                    }
                });
            }
        });
    }

    private void toEditAlarm(AlarmItem alarmItem, boolean isEdit) {
        FRouter.build("/watch/EditAlramActivity")
                .withParcelable("alarm", alarmItem)
                .withBoolean("isEdit", isEdit)
                .navigation(this, REQ_ALARM);
    }

    private void loadAlarmData() {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).setOnBackOutside(false).show();
        iCall = WearManager.wz().getAlarmLists(new OnSendCallBackIml<AlarmBody>() {

            @Override
            public void onLeResponse(LeResponse<AlarmBody> response) {
                dismissLoading();
                // Gson's JsonSyntaxException is caught, so a body that fails to parse only logs a
                // stack trace and leaves the list and labels as they were.
                try {
                    alarmListView.setAlarmList(response.getBody().getAlarms());
                    checkShowRightEditText();
                    switchEditText(!alarmListView.isEditModel());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLeFailure(int errorCode, String msg) {
                dismissLoading();
                // The watch's alarms are unknown, so sync is disabled and the empty list is not
                // written over them.
                alarmListView.setSyncEnabled(false);
                FToast.showWrong(AlarmActivity.this, getString(R.string.load_failed_text));
            }
        });
    }

    /**
     * Returns the lowest id from 0 to 4 that no alarm uses, or -1 when all five are taken.
     * Example: ids [0, 2] give 1; ids [0, 1, 2, 3, 4] give -1; an empty list gives 0 through the
     * early return.
     */
    public int getAlarmNewId(List<AlarmItem> dataList) {
        int[] arrays = new int[]{0, 1, 2, 3, 4};
        List<Integer> intS = new ArrayList<>();
        for (AlarmItem alarmItem : dataList) {
            intS.add(alarmItem.getId());
        }
        if (intS.size() == 0) {
            return 0;
        }
        int index = -1;
        for (int i = 0; i < 5; i++) {
            if (!intS.contains(arrays[i])) {
                index = arrays[i];
                break;
            }
        }
        return index;
    }

    private void checkShowRightEditText() {
        // INVISIBLE keeps the right toolbar slot's space while it hides the edit label for an
        // empty list.
        setRightLayout(alarmListView.getAlarmList().size() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * A true argument shows the "edit" label and false shows "cancel". Callers pass the negation
     * of the current edit mode.
     */
    private void switchEditText(boolean edit) {
        String editText = getString(R.string.edt_alarm_text);
        String cancle = getString(R.string.cancle_alarm_text);
        setRightRText(!edit ? cancle : editText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_ALARM) {
            // Any other result code, such as a cancelled editor, leaves the list unchanged.
            if (resultCode == REQ_ALARM) {
                boolean isEdit = data.getBooleanExtra("isEdit", false);
                AlarmItem alarmItem = data.getParcelableExtra("alarm");
                List<AlarmItem> dataList = alarmListView.getAlarmList();
                // A new alarm is only appended while fewer than five exist. Otherwise, or when
                // editing, the item replaces the matching entry.
                if (isEdit || dataList.size() >= 5) {
                    alarmListView.upDateAlarmItem(alarmItem);
                } else {
                    alarmListView.addAlarmItem(alarmItem);
                    checkShowRightEditText();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Cancels any pending watch request and leaves edit mode before the activity closes, so no
        // callback touches the list afterwards.
        dismissLoading();
        if (iCall != null) {
            iCall.cancel();
        }
        switchEditText(false);
        alarmListView.switchEditModel(false);
        super.onBackPressed();
    }
}

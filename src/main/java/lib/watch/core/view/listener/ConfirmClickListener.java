package lib.watch.core.view.listener;

import android.content.DialogInterface;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.AlarmItem;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.AlarmListFragment;

import java.util.ArrayList;

import app.watch.core.common.util.ToastUtils;

/**
 * Leaving the alarm list with saving: the alarms go to the watch, then the screen closes.
 */
public class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final AlarmListFragment fragment;

    public ConfirmClickListener(AlarmListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        sendAlarms(fragment, true);
    }

    /** Writes the list's alarms to the watch, telling the outcome; finish closes the screen after a success. */
    static void sendAlarms(AlarmListFragment fragment, boolean finish) {
        MTAlarm alarm = new MTAlarm();
        alarm.setAlarms(new ArrayList<AlarmItem>(fragment.adapter.getData()));
        MTManager.watch().setAlarmList(alarm, new OnRequestCallBack() {
            @Override
            public void onBleSuccess(MTResult result) {
                if (!fragment.isAdded()) {
                    return;
                }
                if (!result.isSuccessful()) {
                    ToastUtils.showError(fragment.getString(R.string.syn_fail));
                    return;
                }
                ToastUtils.showSuccess(fragment.getString(R.string.syn_success));
                if (finish) {
                    fragment.getActivity().finish();
                }
            }

            @Override
            public void onBleFail(int code, Throwable throwable) {
                if (fragment.isAdded()) {
                    ToastUtils.showError(fragment.getString(R.string.syn_fail));
                }
            }
        });
    }
}

package app.watch.common.ui.listener;

import android.content.DialogInterface;

import com.android.mt.watch.model.MTOtaInf;
import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;

/**
 * The choice of how the firmware goes to the watch (ota_dialog_items): 0 over Bluetooth LE at
 * once, 1 over classic Bluetooth after the user's confirmation.
 */
public class OtaChoiceListener implements DialogInterface.OnClickListener {

    public final AboutDeviceFragment fragment;
    public final MTOtaInf otaInf;

    public OtaChoiceListener(AboutDeviceFragment fragment, MTOtaInf otaInf) {
        this.fragment = fragment;
        this.otaInf = otaInf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AboutDeviceFragment.startOta(fragment, which == 1, otaInf);
    }
}

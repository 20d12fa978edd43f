package app.watch.common.ui.listener;

import android.content.DialogInterface;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTOtaInf;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;

import app.watch.core.ui.dialog.LoadingDialog;

/**
 * Confirms the firmware update over classic Bluetooth: shows the connecting dialog (the OTA
 * callback closes it once the socket connects) and starts the transfer.
 */
public class OtaConfirmListener implements DialogInterface.OnClickListener {

    public final AboutDeviceFragment fragment;
    public final MTOtaInf otaInf;

    public OtaConfirmListener(AboutDeviceFragment fragment, MTOtaInf otaInf) {
        this.fragment = fragment;
        this.otaInf = otaInf;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.mUpVersionLayout.setVisibility(android.view.View.GONE);
        fragment.progressDialog = new LoadingDialog(fragment.getActivity());
        fragment.progressDialog.message = fragment.getString(R.string.spp_connecting);
        fragment.progressDialog.show();
        MTManager.watch().sendSPPOTA(otaInf, fragment.otaCallBack);
    }
}

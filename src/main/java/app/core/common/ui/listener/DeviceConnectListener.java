package app.core.common.ui.listener;

import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.ConnectActivity;
import com.velrobex.watchapp.ui.pager.DeviceListFragment;

/**
 * Confirms the connection to a found watch: stops the scan and opens the binding screen for it
 * (extra "param1").
 */
public class DeviceConnectListener implements DialogInterface.OnClickListener {

    public final DeviceListFragment fragment;
    public final BluetoothDevice device;

    public DeviceConnectListener(DeviceListFragment fragment, BluetoothDevice device) {
        this.fragment = fragment;
        this.device = device;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MTManager.watch().stopBleDevice();
        Intent intent = new Intent(fragment.getActivity(), ConnectActivity.class);
        intent.putExtra("param1", device);
        fragment.startActivity(intent);
    }
}

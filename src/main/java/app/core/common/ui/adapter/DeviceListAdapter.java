package app.core.common.ui.adapter;

import android.bluetooth.BluetoothDevice;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.velrobex.watchapp.ui.R;

/**
 * The watches found by a scan: name and address per row.
 */
public class DeviceListAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    public DeviceListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BluetoothDevice device) {
        holder.setText(R.id.device_name_tv, device.getName());
        holder.setText(R.id.device_mac_tv, device.getAddress());
    }
}

/*
 * Shows a vertical list of ways to add a device, one item per entry of the addmeth_text_arr string
 * array, and hands item clicks to AddMethItemClickListener with this fragment. Setting up the view
 * also tells the watch manager to disconnect every watch. permissionDialogListener is a dialog
 * button handler: it closes the dialog, requests the location permission group and opens
 * ScanDeviceActivity only when every permission in that group is granted.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.ScanDeviceActivity;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import lib.watch.core.view.adapter.AddMethAdapter;
import app.watch.core.ui.adapter.decoration.SpaceItemDecoration;
import lib.watch.core.view.adapter.model.AddMethItem;
import lib.watch.core.view.listener.AddMethItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddMethFragment extends MTBaseFragment {
    public static final int REQUEST_CODE = 0x00;
    @BindView(R2.id.mttoolbar)
    public ToolBarLayout toolbar;
    public AddMethAdapter adapter;
    @BindView(R2.id.recyclerview)
    public RecyclerView mRecyclerView;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_meth;
    }

    @Override
    public void initView(View contentView, Bundle saveInstanceState) {
        toolbar.setTitleText(R.string.device_title_addmeth);
        toolbar.showLeftLayout();
        // The back arrow finishes the hosting activity rather than popping a fragment.
        toolbar.setLeftClickListener(v -> getActivity().finish());
        int spacingVertical = (int) getResources().getDimension(R.dimen.dp12);
        int spacingHorizontal = (int) getResources().getDimension(R.dimen.dp14);
        // The adapter starts with an empty list and is filled only after the list is built from
        // the string array.
        adapter = new AddMethAdapter(R.layout.addmeth_item_layout, new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(spacingVertical, spacingHorizontal));
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(adapter);
        List<AddMethItem> list = new ArrayList<>();
        String[] data = getResources().getStringArray(R.array.addmeth_text_arr);
        for (String addmethTxt : data) {
            AddMethItem item = new AddMethItem(addmethTxt, -1);
            list.add(item);
        }
        adapter.setList(list);
        adapter.setOnItemClickListener(new AddMethItemClickListener(this));
        // The disconnect is issued on every initView call, after the list is set up.
        MTManager.watch().disconnectAll();
    }

    public DialogInterface.OnClickListener permissionDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog closes before the system permission request starts.
            dialog.dismiss();
            requestPermissions(new PermissionCallback() {
                @Override
                public void onDenied(List<String> deniedPermissionList, boolean neverAsk) {
                    // A denial that may still be asked again shows nothing; only a permanent
                    // denial leads to the settings prompt.
                    if (neverAsk) {
                        String keyText = getString(R.string.location_permisson);
                        // The location permission's name fills both placeholders of the settings
                        // message.
                        String format = String.format(getString(R.string.permission_req_setting), keyText, keyText);
                        showPermissionDialog(format, null, null);
                    }
                }

                @Override
                public void onGranted(List<String> grantedPermissionList, boolean isAllGranted) {
                    if (isAllGranted) {
                        startActivity(new Intent(getActivity(), ScanDeviceActivity.class));
                    } else {
                        // A partial grant gets the same settings prompt as a permanent denial and
                        // does not open the scan screen.
                        String keyText = getString(R.string.location_permisson);
                        String format = String.format(getString(R.string.permission_req_setting), keyText, keyText);
                        showPermissionDialog(format, null, null);
                    }
                }
            }, PermissionGroup.LOCATION);
        }
    };
}

/*
 * Screen shown when no watch is added yet. Its toolbar back button closes the hosting activity,
 * and the single button opens AddDeviceMethActivity on top of it, so returning from there lands
 * back here.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.velrobex.watchapp.ui.AddDeviceMethActivity;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

/**
 * @Description 无设备添加设备页面
 */
public class AddDeviceFragment extends MTBaseFragment {

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    @BindView(R2.id.add_btn)
    public Button mAddBtn;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_add_device;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        toolbar.setTitleText(R.string.mine_no_device_tx);
        toolbar.showLeftLayout();
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The hosting activity is not finished, so it stays on the back stack below the
                // new screen.
                Intent addIntent = new Intent(getActivity(), AddDeviceMethActivity.class);
                startActivity(addIntent);
            }
        });
    }


}

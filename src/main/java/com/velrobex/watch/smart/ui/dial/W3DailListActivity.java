/*
 * Lists the dials returned by NineSDK's getMyDialList for this app's customer number and lets the
 * user switch the watch to one by tapping it. onCreate registers for switch-dial events, wires
 * pull-to-refresh and starts the first load with the spinner showing; onSuccess fills the list and
 * marks the last known device's dial as selected. Selection changes as soon as a dial is tapped,
 * then is confirmed on success or reset to the connected device's dial on failure. The switch-dial
 * listener is removed in onDestroy.
 */
package com.velrobex.watch.smart.ui.dial;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.my.W3DailListView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.dial.DialReqParams;
import com.bralelio.net.model.watch.dial.MDialBean;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

@Route(path = "/watch/W3DailListActivity")
public class W3DailListActivity extends ToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, OnRequestCallBack<List<MDialBean>>, OnSwitchDialListener {

    private SwipeRefreshLayout refreshLayout;
    private W3DailListView dailListView;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_w3_dail_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshLayout = this.findViewById(R.id.w3swplayout);
        dailListView = this.findViewById(R.id.w3dialview);

        setTitleText(getString(R.string.fc_manage_title));
        showTextIconBack();
        setOnLeftClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        });

        WearManager.wz().addOnSwitchDialListener(this);
        refreshLayout.setOnRefreshListener(this);
        // Tapping the dial already selected is ignored. Otherwise the selection moves before the
        // watch answers, and switchDial's callbacks then confirm or undo it.
        dailListView.setOnItemClickListener(new OnItemClickListener() {
            @Override public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                MDialBean mDialBean = (MDialBean) baseQuickAdapter.getItem(i);
                if (mDialBean.getWatchid() == dailListView.getSelectWatchid()) {
                    return;
                }
                dailListView.setSelectWatchid(mDialBean.getWatchid());
                switchDial(mDialBean.getWatchid());
            }
        });
        // onRefresh is called directly for the first load because setRefreshing(true) only shows
        // the spinner and does not fire the refresh listener.
        refreshLayout.setRefreshing(true);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        DialReqParams dialReqParams = new DialReqParams();
        // The customer number comes from the manifest meta-data "com.velrobex.appid". The request
        // version is fixed at 2.
        dialReqParams.setCustomerno(SystemUtil.getMetaData(this, "com.velrobex.appid"));
        dialReqParams.setVersion(2);
        NineSDK.watch().getMyDialList(dialReqParams, this);
    }


    /**
     * Replies that arrive after the activity starts finishing are ignored. On failure the
     * selection falls back to the current device's dial ID; if getWearDevice returns null, the
     * tapped dial stays selected.
     */
    private void switchDial(int watchid) {
        iCall = WearManager.wz().switchDial(watchid, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                if (W3DailListActivity.this.isFinishing())
                    return;
                dismissLoading();
                FToast.showSuccess(W3DailListActivity.this, getString(R.string.dial_switch_succsss));
                dailListView.setSelectWatchid(watchid);
            }

            @Override
            public void onLeFailure(int code, String err) {
                if (W3DailListActivity.this.isFinishing())
                    return;
                dismissLoading();
                FToast.showWrong(W3DailListActivity.this, getString(R.string.dial_switch_fail));
                WearDevice device = WearManager.wz().getWearDevice();
                if (device != null) {
                    dailListView.setSelectWatchid(device.getDailId());
                }
            }
        });
    }

    @Override
    public void onSuccess(List<MDialBean> result) {
        refreshLayout.setRefreshing(false);
        dailListView.setDatas(result);
        WearDevice device = WearManager.wz().getLastDevice();
        if (device != null) {
            dailListView.setSelectWatchid(device.getDailId());
        }
    }

    @Override
    public void onFailed(int code, Throwable t) {
        refreshLayout.setRefreshing(false);
    }

    /**
     * Call returned by the most recent switchDial request to WearManager.
     */
    private ICall iCall;

    /**
     * Applies a dial switch reported by WearManager: stores the device, selects its dial ID and
     * scrolls to it.
     */
    @Override
    public void onSwitchDail(WearDevice device) {
        dailListView.setWeaDevice(device);
        dailListView.setSelectWatchid(device.getDailId());
        dailListView.scrollToWatchid(device.getDailId());
    }


    @Override protected void onDestroy() {
        super.onDestroy();

        WearManager.wz().removeOnSwitchDialListener(this);
    }
}

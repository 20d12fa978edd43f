/*
 * Shows the dials on the connected watch in two groups, custom dials and installed market dials,
 * and lets the user add, edit, switch or delete them. Loading takes two steps: getAllDialIDLists
 * asks the watch through WearManager for its dial IDs and parses them with WatchID, then passes
 * those IDs to NineSDK, whose onSuccess fills listView. Tapping a dial first checks its install
 * state on the watch, then either switches to it or opens an editor or details page. Connect and
 * switch-dial listeners are added in onViewCreated and removed in onDestroy, which also cancels
 * the call kept in iCall.
 */
package com.velrobex.watch.smart.ui.dial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrobex.watch.common.basic.BasicFragment;
import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.callback.OnSwitchDialListener;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.dial.WatchID;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.smart.ui.dial.custom.DIAL;
import com.velrobex.watch.smart.ui.dial.my.CustomAdapter;
import com.velrobex.watch.smart.ui.dial.my.MyDialHeadView;
import com.velrobex.watch.smart.ui.dial.my.MyDialListView;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.AllInstalDial;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.InstallDial;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.callback.OnWearConnectCallBack;
import com.alvivik.wear.model.WearDevice;

import java.util.List;

public class MineDialPageUI extends BasicFragment implements OnSwitchDialListener, OnRequestCallBack<AllInstalDial>, OnWearConnectCallBack<WearDevice> {

    /**
     * Hosts both dial groups and answers the selection and delete-mode checks used by the handlers
     * below.
     */
    MyDialListView listView;
    /**
     * Holds the latest call started by getAllDialIDLists or switchDial so onDestroy can cancel it;
     * each new call overwrites the previous reference.
     */
    private ICall iCall;

    /**
     * Dial IDs parsed from the last watch reply, rebuilt on every reload.
     */
    private WatchID watchID;

    @Override protected int setContentView() {
        return R.layout.my_dial_tab_ui;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = view.findViewById(R.id.dialistview);
        WearManager.wz().addWearConnectCallBack(this);
        WearManager.wz().addOnSwitchDialListener(this);


        // Adding a custom dial does nothing while the watch is disconnected. When at least one
        // custom dial exists, the first one's watchid and customid are reused and the editor opens
        // in edit mode with battery style NONE; otherwise a fresh model with style WHITE is sent.
        // Both paths use request code 1179, which onActivityResult checks for.
        listView.setOnAddCustomListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                //goto custom dial
                CustomDialModel model = new CustomDialModel();

                List<CustomDialModel> lists = listView.getCustomDials();
                WearDevice device = WearManager.wz().getWearDevice();
                if (!WearManager.wz().isConnected()) {
                    return;
                }
                if (device != null) {
                    // The device type name comes from matching the device ID against WBuild's
                    // codes, and is stored with the raw ID and MAC address.
                    model.setDevicetype(WBuild.matchCode(device.getDeviceId()).getName());
                    model.setDeviceid(device.getDeviceId());
                    model.setMac(device.getAddress());
                }
                if (lists.size() >= 1) {
                    CustomDialModel customDialModel = lists.get(0);
                    model.setWatchid(customDialModel.getWatchid());
                    model.setCustomid(customDialModel.getCustomid());
                    model.setEltype(DIAL.BATTY_STYLE.NONE.getCode());
                    FRouter.build("/watch/CustomDialActivity").withBoolean("editcus", true).withSerializable("cumodel", model).navigation(getActivity(), 1179);
                    return;
                }

                model.setEltype(DIAL.BATTY_STYLE.WHITE.getCode());

                FRouter.build("/watch/CustomDialActivity").withSerializable("cumodel", model).navigation(getActivity(), 1179);
            }
        });

        // Tapping the custom dial that is already selected does nothing, and so does any tap while
        // the list is in delete mode; otherwise the watch is asked whether the dial is installed
        // before acting.
        listView.setEditCustomeItemDailListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int index) {
                CustomDialModel model = (CustomDialModel) baseQuickAdapter.getItem(index);
                WearDevice device = WearManager.wz().getWearDevice();
                if (!WearManager.wz().isConnected()) {
                    return;
                }
                if (device != null)
                    model.setDeviceid(device.getDeviceId());
                if (listView.isSelectCusItem(model.getWatchid())) {
                }else{
                    if(listView.isSwitchDelModel()){
                        return;
                    }
                    checkDailInstall(model.getWatchid(), new OnSendCallBackIml<byte[]>() {
                        @Override
                        public void onLeResponse(LeResponse<byte[]> response) {
                            dismissLoading();
                            // Code 1 means the dial is on the watch, so it is switched to; code 2
                            // opens the custom editor in edit mode with the same 1179 request
                            // code. Any other nonzero code only closes the loading dialog.
                            if (response.getCode() == 1) {
                                //switch
                                switchDial(model.getWatchid());
                                return;
                            }
                            dismissLoading();
                            if (response.getCode() == 2) {
                                FRouter.build("/watch/CustomDialActivity").withBoolean("editcus", true).withSerializable("cumodel", model).navigation(getActivity(), 1179);
                            }
                        }
                    });
                }
            }
        });

        // Deleting is refused for the custom dial currently in use. On success the row at the
        // reported position is removed from the adapter and the server copy is deleted by customid
        // with no callback; the row is removed even if the fragment is no longer added, while the
        // toast needs it attached.
        listView.setDelDialListener(new MyDialHeadView.OnDelDialListener() {
            @Override
            public void onDelItemClick(CustomAdapter adapter, CustomDialModel item, int position) {
                if (listView.isSelectCusItem(item.getWatchid())) {
                    return;
                }
                delWatchDial(item.getWatchid(), new OnSendCallBackIml<byte[]>() {
                    @Override
                    public void onLeResponse(LeResponse<byte[]> response) {
                        dismissLoading();
                        if(response.isSuccess()){
                            adapter.removeAt(position);
                            NineSDK.watch().delCusDial(item.getCustomid(), null);
                        }
                        if (!isAdded())
                            return;
                        FToast.showSuccess(getActivity(), getString(response.isSuccess() ? R.string.dial_del_success : R.string.dial_del_fail));
                    }

                    @Override
                    public void onLeFailure(int code, String err) {
                        if (!isAdded())
                            return;
                        dismissLoading();
                        FToast.showSuccess(getActivity(), getString(R.string.dial_del_fail));
                    }
                });

            }
        });

        // Same flow for installed market dials, except the row is removed through
        // listView.removeInstallDial and no server-side delete is made.
        listView.setOnDelInstDialListener(new MyDialListView.OnDelInstDialListener() {
            @Override public void onDelItemDialClick(InstallDial dial, int position) {
                if(listView.isSelectInstallItem(dial.getWatchid())){
                    return;
                }
                delWatchDial(dial.getWatchid(), new OnSendCallBackIml<byte[]>() {
                    @Override public void onLeResponse(LeResponse<byte[]> response) {
                        dismissLoading();
                        if(response.isSuccess()){
                            listView.removeInstallDial(position);
                        }
                        if (!isAdded())
                            return;
                        FToast.showSuccess(getActivity(), getString(response.isSuccess() ? R.string.dial_del_success : R.string.dial_del_fail));
                    }

                    @Override
                    public void onLeFailure(int code, String err) {
                        if (!isAdded())
                            return;
                        dismissLoading();
                        FToast.showSuccess(getActivity(), getString(R.string.dial_del_fail));
                    }
                });

            }
        });

        // Handling mirrors the custom dial tap, but code 2 opens the market details page for the
        // dial's marketid instead of the editor.
        listView.setOnInstallDialListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int index) {
                InstallDial dial = (InstallDial) baseQuickAdapter.getItem(index);
                if (listView.isSelectInstallItem(dial.getWatchid())) {

                } else {

                    if (listView.isInstalDelModel())
                        return;
                    checkDailInstall(dial.getWatchid(), new OnSendCallBackIml<byte[]>() {
                        @Override
                        public void onLeResponse(LeResponse<byte[]> response) {
                            // The loading dialog stays open here; switchDial's callbacks close it
                            // once the watch answers.
                            if (response.getCode() == 1) {
                                //switch
                                switchDial(dial.getWatchid());
                                return;
                            }
                            dismissLoading();

                            if (response.getCode() == 2) {
                                FRouter.build("/watch/DialDetailsActivity").withString("title", dial.getWatchname()).withInt("marketid", dial.getMarketid()).navigation();
                            }
                        }
                    });
                }
            }
        });

    }


    /**
     * The first lazy load shows a loading dialog that the load callbacks close, then sets isFirst
     * so later visibility changes reload the list.
     */
    @Override protected void onLazyInitView(Bundle savedInstanceState) {
        showLoading(getString(com.velrobex.watch.widgets.R.string.loading_text)).show();
        getAllDialIDLists();
        isFirst = true;
    }

    /**
     * False until onLazyInitView has run, which keeps onVisibleToUser from loading before the
     * initial load has started.
     */
    private boolean isFirst;

    @Override protected void onVisibleToUser(boolean isVisible) {
        if (isVisible && isFirst) {
            getAllDialIDLists();
        }
    }


    /**
     * The NineSDK request is made only after the watch replies, using the IDs it reported, and its
     * result arrives in this fragment's onSuccess or onFailed. A failed watch read closes the
     * loading dialog and shows a load error only while attached.
     */
    private void getAllDialIDLists() {
        iCall = WearManager.wz().getAllDialIDLists(new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                watchID = WatchID.formatWatchId(response.getBody());
                NineSDK.watch().getAllInstallDials(watchID.getWatchIds(), MineDialPageUI.this);
            }

            @Override
            public void onLeFailure(int code, String err) {
                dismissLoading();
                if (!isAdded())
                    return;
                FToast.showWrong(getActivity(), getString(com.velrobex.watch.widgets.R.string.load_failed_text));
            }
        });
    }

    /**
     * Success and failure both show a toast and close the loading dialog opened by
     * checkDailInstall, but only while the fragment is added.
     */
    private void switchDial(int watchid) {
        iCall = WearManager.wz().switchDial(watchid, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                if (!isAdded())
                    return;
                FToast.showSuccess(getActivity(), getString(R.string.dial_switch_succsss));
                dismissLoading();

            }

            @Override
            public void onLeFailure(int code, String err) {
                if (!isAdded())
                    return;
                FToast.showWrong(getActivity(), getString(R.string.dial_switch_fail));
                dismissLoading();
            }
        });
    }

    /**
     * Shows a loading dialog and asks the watch whether the dial is installed. Code 0 becomes a
     * failure: the dialog closes, a switch-failed toast shows and the caller gets onLeFailure(0,
     * "fail"); any other code is passed on unchanged for the caller to interpret. Replies arriving
     * after the fragment is no longer added never reach the caller.
     */
    private void checkDailInstall(int watchId, OnLeSendCallBack<byte[]> callBack) {
        showLoading(getString(R.string.dial_switch_ing)).show();
        WearManager.wz().checkDialInstall(watchId, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                if (!isAdded())
                    return;
                if (response.getCode() == 0) {
                    dismissLoading();
                    FToast.showWrong(getActivity(), getString(R.string.dial_switch_fail));
                    if (callBack != null)
                        callBack.onLeFailure(0, "fail");
                } else {
                    if (callBack != null)
                        callBack.onLeResponse(response);
                }
            }

            @Override
            public void onLeFailure(int code, String err) {
                if (!isAdded())
                    return;
                dismissLoading();
                FToast.showWrong(getActivity(), getString(R.string.dial_switch_fail));

                if (callBack != null)
                    callBack.onLeFailure(code, err);
            }
        });
    }

    /**
     * Nothing is sent until the user confirms the dialog, so cancelling means back never fires. On
     * confirm the loading dialog is shown and back is handed straight to the delete request, so
     * back must close that dialog.
     */
    private void delWatchDial(int watchID, OnLeSendCallBack<byte[]> back) {
        showMessageDialog(getString(R.string.dial_del_dialog_title), getString(R.string.dial_del_dialog_msg)).setOnConfirmListener((dialog, which) -> {
            dialog.dismiss();
            showLoading(getString(R.string.dial_del_ing)).show();
            WearManager.wz().delectDial(watchID, back);
        }).show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a 1179 result from the custom dial editor triggers a reload; it runs 500 ms later
        // and is skipped if the fragment has been detached by then.
        if (requestCode == 1179 && resultCode == 1179) {
            listView.postDelayed(() -> {
                if (isDetached())
                    return;
                getAllDialIDLists();
            }, 500);
        }
    }

    /**
     * Keeps the list in step with a dial switch on the watch by updating the device and scrolling
     * to its current dial ID.
     */
    @Override public void onSwitchDail(WearDevice device) {
        listView.setWearDevice(device);
        listView.scrollToWatchid(device.getDailId());
    }

    /**
     * Fills the list only while attached. The header layout is chosen by device ID, taken from the
     * connected device, else the last known one, else -1 when neither exists.
     */
    @Override public void onSuccess(AllInstalDial bean) {
        dismissLoading();
        if(!isAdded())
            return;
        WearDevice wearDevice = WearManager.wz().getWearDevice();
        if(wearDevice==null){
            wearDevice = WearManager.wz().getLastDevice();
        }
        int deviceId = -1;
        if (wearDevice != null) {
            deviceId = wearDevice.getDeviceId();
        }
        listView.setHeadTypeView(deviceId);
        List<CustomDialModel> cdatas = bean.getCustomWatch();
        listView.setCustomDials(cdatas);

        List<InstallDial> datas = bean.getMarkets();
        listView.setInstallDials(datas);
        listView.setWearDevice(wearDevice);
    }

    @Override public void onFailed(int code, Throwable t) {
        dismissLoading();
        if(!isAdded())
            return;
        FToast.showWrong(getActivity(), getString(com.velrobex.watch.widgets.R.string.load_failed_text));

    }

    @Override public void onDestroy() {
        super.onDestroy();
        WearManager.wz().removeWearConnectCallBack(this);
        WearManager.wz().removeOnSwitchDialListener(this);
        if (iCall != null) {
            iCall.cancel();
        }
    }

    /**
     * Each reconnect refreshes the device and reloads the full dial list from the watch.
     */
    @Override public void onConnected(WearDevice device) {
        listView.setWearDevice(device);
        getAllDialIDLists();
    }

    /**
     * The remaining connection events need no handling in this page.
     */
    @Override public void onConnecting(WearDevice device) {

    }

    @Override public void onConnectState(WearDevice current, int code) {

    }

    @Override public void onConnectFailed(WearDevice device, int code, String err) {

    }
}

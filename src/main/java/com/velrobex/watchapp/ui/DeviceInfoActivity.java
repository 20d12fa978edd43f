/*
 * Device settings screen for the watch. It shows the watch name and battery, toggles notification
 * forwarding and the phone-state permission, opens the alarm, local file, weather and about
 * screens, and sends find-watch and time-sync requests. initViews wires every control and then
 * registers bind and read-device callbacks on MTManager.watch(), which onDestroy removes. onResume
 * starts device reads and onPause stops them, and each read updates the battery text. The file and
 * weather screens open only once their permission group is held; otherwise askPermission shows a
 * prompt whose confirm listener runs requestPermissions. Unbinding shows a loading dialog and
 * closes the screen on either outcome.
 */
package com.velrobex.watchapp.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.notice.NoticeUtils;
import com.android.mt.watch.service.call.OnBondWatchCallBack;
import com.android.mt.watch.service.call.OnReadDeviceCallBack;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import lib.watch.core.system.permission.PermissionCallback;
import lib.watch.core.system.permission.PermissionGroup;
import lib.watch.core.system.permission.PermissionHelper;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.dialog.LoadingDialog;
import com.velrobex.watch.widgets.dialog.PermissionDialog;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import app.watch.core.common.util.ToastUtils;

import android.Manifest;
import android.widget.CompoundButton;

import java.util.Arrays;
import java.util.List;

public class DeviceInfoActivity extends MTBaseActivity {

    @BindView(R.id.toolbar)
    public ToolBarLayout toolbar;
    @BindView(R.id.batty_tv)
    public TextView mBattyTv;
    @BindView(R.id.switch_opt)
    public OptionItemView mOpenNotify;
    @BindView(R.id.phone_opt)
    public OptionItemView mPhoneOpt;

    @BindView(R.id.optitem_1)
    public OptionItemView mOptItem1;
    @BindView(R.id.optitem_2)
    public OptionItemView mOptItem2;
    @BindView(R.id.optitem_3)
    public OptionItemView mOptItem3;
    @BindView(R.id.optitem_4)
    public OptionItemView mOptItem4;
    @BindView(R.id.optitem_5)
    public OptionItemView mOptItem5;
    @BindView(R.id.optitem_6)
    public OptionItemView mOptItem6;
    @BindView(R.id.unbond_btn)
    public TextView mUnBondBtn;


    /**
     * A failed connection closes the screen unless it is already finishing.
     */
    public OnBondWatchCallBack bondCallBack = new OnBondWatchCallBack() {
        @Override
        public void onConnectFail(int i, Throwable throwable) {
            if (!isFinishing()) {
                finish();
            }
        }
    };
    /**
     * Each device read refreshes the battery text. Null reads, and reads that arrive after
     * finishing has begun, are ignored.
     */
    public OnReadDeviceCallBack readDeviceCallBack = new OnReadDeviceCallBack() {
        @Override
        public void onReadDevice(MTDeviceInf deviceInf) {
            if (!isFinishing() && deviceInf != null) {
                updateBattery(deviceInf.getBatty());
            }
        }
    };

    /**
     * Confirm handler for the storage prompt: it dismisses the prompt and requests the storage
     * group. The permission name fills both format arguments of the message shown if the user
     * refuses for good.
     */
    public DialogInterface.OnClickListener storagePermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            String permisson = getString(R.string.store_permisson);
            String content = String.format(getString(R.string.permission_req_setting), permisson, permisson);
            requestPermissions(DeviceInfoActivity.this, content, PermissionGroup.STORAGE);
        }
    };
    /**
     * Same flow as the storage listener, but it requests the location group under the location
     * permission's name.
     */
    public DialogInterface.OnClickListener locationPermissionListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            dialogInterface.dismiss();
            String permisson = getString(R.string.location_permisson);
            String content = String.format(getString(R.string.permission_req_setting), permisson, permisson);
            requestPermissions(DeviceInfoActivity.this, content, PermissionGroup.LOCATION);
        }
    };
    /**
     * One builder shared by askPermission and the unbind prompt. Each use overwrites the title,
     * message, button texts and listeners before showing, so the previous prompt's settings never
     * carry over.
     */
    public AlertDialogBuilder.Builder permissionDialog;
    public LoadingDialog loadingDialog;
    public PermissionDialog permissionHelper;


    /**
     * Builds a PermissionHelper for the given activity with forceRequest on, adds every entry of
     * permissions, and starts the request. A grant needs no action here.
     */
    public static void requestPermissions(DeviceInfoActivity deviceInfoActivity, String message, String[] permissions) {
        // A refusal for good sends the user to the app's settings with message.
        PermissionCallback callBack = new PermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                if (never) {
                    deviceInfoActivity.showPermissionDeniedDialog(message, null, null);
                }
            }
        };
        PermissionHelper permissionHelper = new PermissionHelper(deviceInfoActivity);
        permissionHelper.forceRequest = true;
        permissionHelper.permissions.addAll(Arrays.asList(permissions));
        permissionHelper.request(callBack);
    }

    /**
     * Dismisses and drops any loading dialog before showing a new one with msg, so this method
     * never stacks two of them.
     */
    public final void showMessageDialog(String msg) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }

        loadingDialog = new LoadingDialog(DeviceInfoActivity.this);
        loadingDialog.message = msg;
        loadingDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the notification-access request. The result sets both the switch and the
        // watch's notice state, so a refusal turns the switch back off.
        if (requestCode == NoticeUtils.REQUEST_CODE) {
            boolean granted = NoticeUtils.onActivityResult(DeviceInfoActivity.this,
                    requestCode, resultCode, data);
            mOpenNotify.setSwitchChecked(granted);
            MTManager.watch().openNotice(granted);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing both callbacks keeps MTManager from calling into this activity after it is
        // destroyed; they were added in initViews.
        MTManager.watch().removeOnBindWatchCallBack(bondCallBack);
        MTManager.watch().removeOnReadDeviceCallBack(readDeviceCallBack);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Device reads run only while the screen is in front; onResume starts them again.
        MTManager.watch().stopAllReadDevice();
    }

    @Override
    public void onResume() {
        super.onResume();
        MTManager.watch().startReadDevice();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Built once here; its fields are filled in each time a prompt is shown.
        permissionDialog = new AlertDialogBuilder.Builder(DeviceInfoActivity.this);

        // Notifications reach the watch once the system lets the app read them (answer: 9528).
        mOpenNotify.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Turning the switch on without notification access opens the system setting, and
                // the outcome arrives in onActivityResult. Turning it off, or on when access is
                // already granted, goes straight to the watch.
                if (checked && !NoticeUtils.isNLServiceEnabled(DeviceInfoActivity.this)) {
                    NoticeUtils.start(DeviceInfoActivity.this, NoticeUtils.REQUEST_CODE);
                } else {
                    MTManager.watch().openNotice(checked);
                }
            }
        });

        // The switch shows the permission state at start. Only checking it triggers a request;
        // unchecking does not revoke the permission.
        mPhoneOpt.setSwitchChecked(PermissionHelper.hasPermissions(this, Manifest.permission.READ_PHONE_STATE));
        mPhoneOpt.setSwitchCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (checked) {
                    String permisson = getString(R.string.phone_permisson);
                    String content = String.format(getString(R.string.permission_req_setting), permisson, permisson);
                    requestPermissions(DeviceInfoActivity.this, content, new String[]{Manifest.permission.READ_PHONE_STATE});
                }
            }
        });

        mOptItem1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DeviceInfoActivity.this, AlarmActivity.class));
            }
        });

        mOptItem2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file screen opens only when the storage group is granted. Otherwise the
                // prompt asks first, and since the grant path does not open the screen, the user
                // must tap again afterwards.
                if (PermissionHelper.hasPermissions(DeviceInfoActivity.this, PermissionGroup.STORAGE)) {
                    startActivity(new Intent(DeviceInfoActivity.this, LocalFileActivity.class));
                } else {
                    askPermission(R.string.store_permisson, storagePermissionListener);
                }
            }
        });

        mOptItem3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A success toast confirms the request, and any failure is reported as no
                // connected device whatever the code.
                MTManager.watch().findWatch(true, new OnMTRequestCallBack() {
                    @Override
                    public void onBleSuccess(MTResult result) {
                        ToastUtils.showToast(getString(R.string.find_watch_ok));
                    }

                    @Override
                    public void onBleFail(int code, Throwable throwable) {
                        ToastUtils.showToast(getString(R.string.no_connect_dev));
                    }

                    @Override
                    public void onProgress(long current, long total, long speed) {
                    }
                });
            }
        });
        mOptItem4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the file item: the weather screen needs the location group, and
                // otherwise the location prompt is shown.
                if (PermissionHelper.hasPermissions(DeviceInfoActivity.this, PermissionGroup.LOCATION)) {
                    startActivity(new Intent(DeviceInfoActivity.this, WeatherActivity.class));
                } else {
                    askPermission(R.string.location_permisson, locationPermissionListener);
                }
            }
        });

        mOptItem5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outcome of the time request is shown only as a success or failure toast;
                // onProgress is ignored.
                MTManager.watch().setCurrentTime(new OnMTRequestCallBack() {
                    @Override
                    public void onBleSuccess(MTResult result) {
                        ToastUtils.showToast(getString(R.string.syn_success));
                    }

                    @Override
                    public void onBleFail(int code, Throwable throwable) {
                        ToastUtils.showToast(getString(R.string.syn_fail));
                    }

                    @Override
                    public void onProgress(long current, long total, long speed) {
                    }
                });
            }
        });

        mOptItem6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // param 25 makes AboutActivity show AboutDeviceFragment.
                startActivity(new Intent(DeviceInfoActivity.this, AboutActivity.class).putExtra("param", 25));
            }
        });
        mUnBondBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                permissionDialog.title = getString(R.string.unbond_title);
                permissionDialog.message = getString(R.string.unbond_msg);
                permissionDialog.negativeText = getString(R.string.dialog_text_cancel);
                // Every field is reset because the shared builder may still hold askPermission's
                // texts and listener.
                permissionDialog.negativeListener = null;
                permissionDialog.positiveText = getString(R.string.dialog_text_confirm);
                permissionDialog.positiveListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showMessageDialog(getString(R.string.unbonding));
                        // Success and failure both call unbound, so the screen closes even when
                        // the watch does not confirm.
                        MTManager.watch().onUnbindWatch(new OnMTRequestCallBack() {
                            @Override
                            public void onBleSuccess(MTResult result) {
                                unbound();
                            }

                            @Override
                            public void onBleFail(int code, Throwable throwable) {
                                unbound();
                            }

                            @Override
                            public void onProgress(long current, long total, long speed) {
                            }
                        });
                    }
                };
                permissionDialog.dialog.show();
            }
        });

        // Name and battery are filled only when a watch is connected and its info is known;
        // otherwise the battery text waits for a read or the request below.
        MTDeviceInf deviceInf = MTManager.watch().getDeviceInf();
        if (MTManager.watch().isConnected() && deviceInf != null) {
            toolbar.setTitleText(deviceInf.getName());
            updateBattery(deviceInf.getBatty());
        }
        boolean granted = MTManager.watch().isOpenNotice();
        mOpenNotify.setSwitchChecked(granted);

        // These callbacks touch mBattyTv and finish(), so they are added only after the views are
        // wired.
        MTManager.watch().addOnBindWatchCallBack(bondCallBack);
        MTManager.watch().addOnReadDeviceCallBack(readDeviceCallBack);
        // One-off battery request whose result code is shown as the battery value.
        MTManager.watch().getWatchBatty(new OnRequestCallBack() {
            @Override
            public void onBleSuccess(MTResult mtResult) {
                updateBattery(mtResult.getCode());
            }
        });


    }

    /** Asks, with the permission's name, before the permission request that listener makes. */
    public final void askPermission(int nameId, DialogInterface.OnClickListener listener) {
        String name = getString(nameId);
        permissionDialog.title = getString(R.string.permission_title);
        permissionDialog.message = String.format(getString(R.string.permission_req_setting), name, name);
        permissionDialog.negativeText = getString(R.string.dialog_text_cancel);
        permissionDialog.negativeListener = null;
        permissionDialog.positiveText = getString(R.string.permission_ok);
        // The listener decides which permission group is requested once the user confirms.
        permissionDialog.positiveListener = listener;
        permissionDialog.dialog.show();
    }

    /** The watch is let go: the screen closes whatever the watch answered. */
    public final void unbound() {
        // Connections are dropped first, then the loading dialog closes and the activity finishes.
        MTManager.watch().disconnectAll();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        finish();
    }

    public final void updateBattery(int batty) {
        // The percent sign is attached before formatting, so a value of 80 reaches the batty_text
        // template as 80%.
        String text = String.format(getResources().getString(R.string.batty_text), batty + "%");
        mBattyTv.setText(text);
    }
}

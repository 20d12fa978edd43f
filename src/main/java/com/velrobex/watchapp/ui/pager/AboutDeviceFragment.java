/*
 * Shows the connected watch's firmware version and MAC address, asks a network service whether
 * newer firmware exists, and drives the on-screen flow of a firmware (OTA) transfer to the watch.
 * initView fills the info rows from cached device info or from a Bluetooth request, and only then
 * runs loadLatestVersion, which reads the version back from the row text, so showDeviceInfo must
 * come first. When an update has a download URL, the offer panel appears and the server data is
 * attached to the up button. startOta either asks for confirmation or sends the OTA with
 * otaCallBack, whose events switch the screen between the offer panel and the progress panel.
 * confirmCancelTask intercepts back navigation while the watch manager reports a send task or a
 * download.
 */
package com.velrobex.watchapp.ui.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.net.otaup.HttpOtaUpLoader;
import com.android.mt.watch.net.otaup.NetOtaMode;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.android.mt.watch.spp.api.BluetoothStatus;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.R2;
import com.velrobex.watchapp.ui.pager.view.MTBaseFragment;
import com.velrobex.watchapp.ui.widgets.OptionItemView;
import com.velrobex.watchapp.ui.widgets.toolbar.ToolBarLayout;

import app.watch.core.common.util.ToastUtils;
import app.watch.core.ui.dialog.AlertDialogBuilder;
import app.watch.core.ui.dialog.LoadingDialog;
import app.watch.common.ui.dialog.OtaChoiceDialog;
import app.watch.common.ui.listener.CancelClickListener;
import app.watch.common.ui.listener.OtaChoiceListener;
import app.watch.common.ui.listener.OtaConfirmListener;
import app.watch.common.ui.listener.UpClickListener;

import java.io.File;

public class AboutDeviceFragment extends MTBaseFragment {

    /**
     * Preferences file "ota". After a transfer ends, otaCallBack reads the path under "otapath",
     * deletes that file and clears every key in the file.
     */
    public SharedPreferences prefs;

    /**
     * Format string from R.string.ota_uping with one placeholder for the progress text, for
     * example "0%" at start or "25% 1.2 KB/s" during a transfer.
     */
    public String progressFormat;

    public static final int DEFAULT_FLAG = 0;

    @BindView(R2.id.toolbar)
    public ToolBarLayout toolbar;

    /**
     * Progress panel, shown while a transfer runs; the handlers below switch it against
     * mUpVersionLayout.
     */
    @BindView(R2.id.progress_layout)
    public LinearLayout mProgressLayout;

    @BindView(R2.id.up_notic_prog)
    public TextView mProgresTextTv;

    @BindView(R2.id.progress)
    public ProgressBar mProgressBar;

    @BindView(R2.id.cancelup_btn)
    public TextView mCancelBtn;


    /**
     * Offer panel for a newer firmware; loadLatestVersion leaves it alone once it is visible.
     */
    @BindView(R2.id.upversion_layout)
    public FrameLayout mUpVersionLayout;

    @BindView(R2.id.newversiontv)
    public TextView mNewVersionText;

    /**
     * Its tag holds the NetOtaMode.DataBean from the last successful version lookup.
     */
    @BindView(R2.id.up_btn)
    public TextView mUpBtn;

    /**
     * Right text is "v<major>.<mid>.<minor>" or the placeholder "--"; loadLatestVersion parses
     * this text.
     */
    @BindView(R2.id.version_item)
    public OptionItemView mVersionItem;

    @BindView(R2.id.mac_item)
    public OptionItemView mMacItem;

    /**
     * Dismissed, when non-null, once the OTA link connects or fails to connect.
     */
    public LoadingDialog progressDialog;


    /**
     * One builder created in initView and reused by startOta, so each use overwrites its fields;
     * confirmCancelTask builds fresh ones instead.
     */
    public AlertDialogBuilder.Builder dialogBuilder;

    /**
     * Static helper that takes the fragment explicitly; the items come from
     * R.array.ota_dialog_items and the pick goes to an OtaChoiceListener holding the fragment and
     * this OTA info.
     */
    public static void showOtaChoiceDialog(AboutDeviceFragment fragment, MTOtaInf otaInf) {
        OtaChoiceDialog choiceDialog = new OtaChoiceDialog(fragment.getActivity());
        choiceDialog.setItems(fragment.getResources().getStringArray(R.array.ota_dialog_items));
        choiceDialog.setOnItemClickListener(new OtaChoiceListener(fragment, otaInf));
        choiceDialog.showDialog();
    }

    /**
     * Needs a connected watch, otherwise it only shows a toast. With needConfirm it shows a dialog
     * whose positive button carries the same otaInf in an OtaConfirmListener; without it the
     * transfer starts at once.
     */
    public static void startOta(AboutDeviceFragment fragment, boolean needConfirm, MTOtaInf otaInf) {
        if (!MTManager.watch().isConnected()) {
            ToastUtils.showToast(fragment.getString(R.string.dis_connected_text));
        } else {
            // Set before either branch so the progress panel's button reads as a cancel action for
            // the update.
            fragment.mCancelBtn.setText(fragment.getString(R.string.cancel_upota_version));
            if (needConfirm) {
                fragment.mProgressLayout.setVisibility(View.GONE);
                String message = fragment.getResources().getString(R.string.mp3_spp_msg);
                String knowText = fragment.getResources().getString(R.string.dialog_spp_know);
                AlertDialogBuilder.Builder builder = fragment.dialogBuilder;
                builder.message = message;
                builder.cancelable = true;
                builder.negativeText = fragment.getResources().getString(R.string.dialog_text_cancel);
                builder.negativeListener = null;
                OtaConfirmListener confirmListener = new OtaConfirmListener(fragment, otaInf);
                builder.positiveText = knowText;
                builder.positiveListener = confirmListener;
                builder.create(true).showDialog();
            } else {
                fragment.mUpVersionLayout.setVisibility(View.GONE);
                // updateProgress also makes the progress panel visible, so the user sees "0%
                // 0kb/s" before the first progress event arrives.
                fragment.updateProgress(String.format(fragment.progressFormat, "0% 0kb/s"), 0);
                // From here on, otaCallBack receives the connect, progress and result events of
                // this transfer.
                MTManager.watch().sendOTA(otaInf, fragment.otaCallBack);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.about_device_fragment;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {

        toolbar.setTitleText(R.string.info_item6_text);
        toolbar.setLeftIcon(R.mipmap.back_arrow);
        toolbar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // confirmCancelTask returns true when it shows a cancel dialog, and in that case
                // the activity stays open.
                if (!confirmCancelTask()) {
                    getActivity().finish();
                }
            }
        });

        prefs = getActivity().getSharedPreferences("ota", Context.MODE_PRIVATE);
        progressFormat = getString(R.string.ota_uping);
        // Initial text before any transfer, with no speed part.
        mProgresTextTv.setText(String.format(progressFormat, "0%"));
        dialogBuilder = new AlertDialogBuilder.Builder(getContext());

        // Cached info is shown at once; otherwise a Bluetooth request fetches it. Each callback
        // checks isAdded first, because the reply may arrive after the fragment is detached, when
        // getString and the bound views are no longer usable.
        MTDeviceInf deviceInf = MTManager.watch().getDeviceInf();
        if (deviceInf != null) {
            showDeviceInfo(deviceInf);
            loadLatestVersion();
        } else {
            MTManager.watch().getDeviceInfo(new OnRequestCallBack<MTDeviceInf>() {
                @Override
                public void onBleSuccess(MTResult<MTDeviceInf> result) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed result only shows a toast; the rows keep their layout defaults and
                    // no version lookup runs.
                    if (result.isSuccessful() ) {
                        showDeviceInfo(result.getBody());
                        loadLatestVersion();
                    }else {
                        ToastUtils.showToast(getString(R.string.getversion_fail));
                    }
                }

                @Override
                public void onBleFail(int code, Throwable tr) {
                    if (!isAdded()) {
                        return;
                    }
                    ToastUtils.showToast(getString(R.string.getversion_fail));
                }
            });
        }


        // Both click handlers live in other classes and get this fragment to work on.
        mUpBtn.setOnClickListener(new UpClickListener(this));
        mCancelBtn.setOnClickListener(new CancelClickListener(this));
    }


    @Override
    public boolean onBackPressed2() {
        return confirmCancelTask();
    }

    /**
     * Works from the displayed text, not from MTDeviceInf: "v1.2.3" becomes "1.2.3" after every
     * "v" is removed. An empty row or the "--" placeholder means no version is known, so no
     * request is sent.
     */
    public final void loadLatestVersion() {
        String versionText = mVersionItem.getRightText().toString();
        if (TextUtils.isEmpty(versionText) || versionText.contains("--")) {
            return;
        }
        String version = versionText.replace("v", "");
        MTManager.watch().loadVersion(version, new HttpOtaUpLoader.OnOtaNetCallBack() {
            @Override
            public void onSuccess(NetOtaMode.DataBean data) {
                if (!isAdded()) {
                    return;
                }
                // No download URL means there is nothing to offer.
                if (TextUtils.isEmpty(data.getDownurl())) {
                    return;
                }
                // Keeps an offer that is already shown, so a later reply does not overwrite its
                // tag and text.
                if(mUpVersionLayout.getVisibility()== View.VISIBLE){
                    return;
                }
                mUpBtn.setTag(data);
                String versionText = String.format(getString(R.string.device_newversion), data.getVersion());
                if(mUpVersionLayout.getVisibility()!=View.VISIBLE){
                    mUpVersionLayout.setVisibility(View.VISIBLE);
                }
                mNewVersionText.setText(versionText);
            }

            // A failed lookup leaves the offer panel as it is.
            @Override
            public void onFail(int code, String message) {
            }
        });
    }


    /**
     * Checks a running send task first, then a download, and returns true when it shows a dialog,
     * false when neither is running. Confirming resets the progress panel and shows the offer
     * panel again before the cancel call, so the later onBleFail returns early because the
     * progress panel is already gone.
     */
    public final boolean confirmCancelTask() {
        if (MTManager.watch().isSendFileTask()) {
            AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getContext());
            builder.message = getString(R.string.ota_dialog_msg);
            builder.cancelable = true;
            builder.negativeText = getString(R.string.dialog_text_cancel);
            builder.negativeListener = null;
            builder.positiveText = getString(R.string.dialog_text_confirm);
            builder.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
                            ToastUtils.showToast(getString(R.string.ota_up_cancel));
                            // The reset runs before cancelSendTask, so the screen is back in its
                            // offer state whatever the cancel call reports afterwards.
                            mProgressLayout.setVisibility(View.GONE);
                            mProgresTextTv.setText("");
                            mProgressBar.setProgress(0);
                            mUpVersionLayout.setVisibility(View.VISIBLE);
                            MTManager.watch().cancelSendTask();
                        }
                    };
            builder.create(true).showDialog();
            return true;
        }
        if (MTManager.watch().isDowning()) {
            AlertDialogBuilder.Builder builder = new AlertDialogBuilder.Builder(getContext());
            builder.message = getString(R.string.ota_cancel_msg);
            builder.cancelable = true;
            builder.negativeText = getString(R.string.dialog_text_cancel);
            builder.negativeListener = null;
            builder.positiveText = getString(R.string.dialog_text_confirm);
            builder.positiveListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
							dialogInterface.dismiss();
                            // Same reset as the send case but with no toast, and the download is
                            // stopped through onCancelUpOta.
                            mProgressLayout.setVisibility(View.GONE);
                            mProgresTextTv.setText("");
                            mProgressBar.setProgress(0);
                            mUpVersionLayout.setVisibility(View.VISIBLE);
                            MTManager.watch().onCancelUpOta();
                        }
                    };
            builder.create(true).showDialog();
            return true;
        }
        return false;
    }

    /**
     * Null info sets both rows to "--", which loadLatestVersion treats as no version. Major 1, mid
     * 4 and minor 2 give "v1.4.2"; an empty MAC also shows "--".
     */
    public final void showDeviceInfo(MTDeviceInf deviceInf) {
        if (null == deviceInf) {
            mVersionItem.setRightText("--");
            mMacItem.setRightText("--");
            return;
        }
        mVersionItem.setRightText("v" + deviceInf.getMajor() + "." + deviceInf.getMid() + "." + deviceInf.getMinor());
        String macAddr = deviceInf.getMacAddress();
        mMacItem.setRightText(TextUtils.isEmpty(macAddr) ? "--" : macAddr);
    }


    /**
     * Receives the events of the transfer started by startOta, and every handler returns early
     * once the fragment is detached.
     */
    public OnRequestCallBack otaCallBack = new OnRequestCallBack() {
        @Override
        public void onBleSuccess(MTResult result) {
            if (!isAdded()) {
                return;
            }
            // The toast depends on the result, but the cleanup below runs for every onBleSuccess
            // call.
            if(result.isSuccessful()){
                ToastUtils.showSuccessToast(getString(R.string.ota_up_success));
            }
            mProgressLayout.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
            // Both panels end hidden, so no offer is shown after the transfer.
            mUpVersionLayout.setVisibility(View.GONE);
            // When a stored path exists, the file is deleted if present and the whole "ota" file
            // is cleared with a synchronous commit.
            String netPath = prefs.getString("otapath", "");
            if (!TextUtils.isEmpty(netPath)) {
                File file = new File(netPath);
                if (file.exists()) {
                    file.delete();
                }
                prefs.edit().clear().commit();
            }
        }

        @Override
        public void onBleFail(int code, Throwable tr) {
            if (!isAdded()) {
                return;
            }

            // A hidden progress panel means the user's cancel already reset the screen, so this
            // return avoids a second toast.
            if(mProgressLayout.getVisibility()==View.GONE){
                return;
            }

            mProgressLayout.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
            mUpVersionLayout.setVisibility(View.VISIBLE);
            // A cancelled write gets its own message; any other code counts as a failed update.
            if (code == MTCode.WRITE_CANCEL) {
                ToastUtils.showToast(getString(R.string.cancel_send_file));
            } else {
                ToastUtils.showToast(getString(R.string.ota_up_fail));
            }
        }

        @Override
        public void onProgress(long total, long progress, long speed) {
            if (!isAdded()) {
                return;
            }
            // Float division truncated to an int: 512000 of 2048000 bytes gives 25. The speed is
            // formatted as a file size with "/s" appended.
            int percent = (int) (((float) progress / total) * 100);
            String speedText = Formatter.formatFileSize(getActivity(), speed);
            String text = String.format(progressFormat, percent + "% " + speedText + "/s");
            updateProgress(text, percent);
        }

        @Override
        public void onConnect(int state) {
            if (!isAdded()) {
                return;
            }
            // Only the connected state changes the screen: the offer panel is swapped for the
            // progress panel with zero text. The bar value is left as it is.
            if (state == BluetoothStatus.CONNECTED.getStatus()) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                mUpVersionLayout.setVisibility(View.GONE);
                mProgressLayout.setVisibility(View.VISIBLE);
                mProgresTextTv.setText(String.format(progressFormat, "0% 0kb/s"));
            }
        }

        @Override
        public void onConnectFail(int state, String socketName) {
            if (!isAdded()) {
                return;
            }

            // A failed link resets progress text and bar, brings back the offer panel so the user
            // can try again, and shows a toast.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            mProgressLayout.setVisibility(View.GONE);
            mProgressBar.setProgress(0);
            mProgresTextTv.setText(String.format(progressFormat, "0% 0kb/s"));
            mUpVersionLayout.setVisibility(View.VISIBLE);
            ToastUtils.showToast(getString(R.string.spp_connect_fail));
        }

    };


    /**
     * Makes the progress panel visible if needed, then sets text and bar; onProgress passes
     * percent values from 0 to 100.
     */
    public final void updateProgress(String text, int percent) {
        if (mProgressLayout.getVisibility() != View.VISIBLE) {
            mProgressLayout.setVisibility(View.VISIBLE);
        }
        mProgresTextTv.setText(text);
        mProgressBar.setProgress(percent);
    }

}

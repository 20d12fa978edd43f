/*
 * Shows a sync progress dialog and pulls the watch's history data while it is open. When its view
 * is built it shows an animation and a "0%" title. It then registers itself with WearManager.wz()
 * as a sync-data callback and starts syncHistory, passing itself as the callback as well. Progress
 * callbacks rewrite the percentage in the title. Success or failure goes to the optional
 * OnSyncDialogCallBack, which receives this dialog and decides whether to close it. The
 * registration is removed both in dismiss and in onDetachedFromWindow.
 */
package com.velrobex.watch.smart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.api.WearCode;
import com.velrobex.watch.smart.callback.OnSyncDataCallBack;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.data.HistoryAllData;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.alvivik.wear.model.WearDevice;

/**
 * 同步手表数据对话框
 */
public class BackDataDialog extends BasicDialog implements OnSyncDataCallBack< HistoryAllData>{

    /**
     * Title view that onProgress rewrites. It is assigned before the dialog registers for
     * callbacks, so it is set by the time progress can arrive.
     */
    private TextView progView;
    /**
     * Localized title pattern, formatted with the percent text (for example "74%") as its only
     * argument.
     */
    private String formatProgress;
    /**
     * Optional receiver of the sync result. When it is null, success and failure are ignored and
     * the dialog stays open.
     */
    private OnSyncDialogCallBack onSyncDialogCallBack;

    public BackDataDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.sw_dev_sync_dialog;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        super.onViewHolder(view, savedInstanceState);
        ImageView gifView = view.findViewById(R.id.sync_img);
        progView = view.findViewById(R.id.sync_title_tv);
        formatProgress = getContext().getString(R.string.sync_dialog_title);
        progView.setText(String.format(formatProgress,"0%"));
        Glide.with(getContext()).load(R.raw.change_device_sync).into(gifView);

        // Registration comes after the title and format fields are assigned, because onProgress
        // uses both.
        WearManager.wz().addOnSyncDataCallBack(this);
        WearManager.wz().syncHistory(WearCode.TYPES,0,0,this);
    }

    public BackDataDialog setOnSyncDialogCallBack(OnSyncDialogCallBack onSyncDialogCallBack){
        this.onSyncDialogCallBack = onSyncDialogCallBack;
        return this;
    }

    @Override
    public void onSyncing(WearDevice wearDevice) {

    }

    @Override
    public void onProgress(long dataId, long total, long currentPosition) {
        // Integer percentage of currentPosition over total. For example, 37 of 50 gives 3700 / 50
        // = 74, which shows "74%". When total is 0, the float division gives Infinity, or NaN if
        // currentPosition is also 0, and the int cast turns these into Integer.MAX_VALUE or 0.
        int prog = (int) ((currentPosition * 100.0f)/total)  ;
        String progText = prog + "%";
        progView.setText(String.format(formatProgress,progText));
    }

    @Override
    public void onSuccess(LeResponse< HistoryAllData> result) {
        // Only the dialog is passed on; the HistoryAllData payload in result is not forwarded.
        if(onSyncDialogCallBack!=null){
            onSyncDialogCallBack.onSuccess(this);
        }

    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        if(onSyncDialogCallBack!=null){
            onSyncDialogCallBack.onFailed(this,errorCode,errorMsg);
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after dismissing so that later sync callbacks no longer reach the closed
        // dialog.
        WearManager.wz().removeOnSyncDataCallBack(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WearManager.wz().removeOnSyncDataCallBack(this);
    }

    /**
     * Caller-side result hook. Both methods receive the dialog so the caller can dismiss it.
     */
    public interface OnSyncDialogCallBack{
        void onSuccess(Dialog dialog);

        void onFailed(Dialog dialog,int errorCode, String errorMsg);
    }
}

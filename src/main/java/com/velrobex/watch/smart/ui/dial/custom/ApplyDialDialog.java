/*
 * Modal progress dialog that pushes a watch face to the connected watch as soon as its view is
 * built, then reports how it went. Callers set either custom dial parameters or a catalog entry,
 * plus a listener, before the dialog is shown. onViewHolder then starts the transfer through
 * WearManager and keeps the returned ICall. Progress callbacks rewrite the title. Success shows a
 * toast, passes the parsed dial code to the listener and closes. Failure shows a toast, notifies
 * the listener, then cancels the call and closes.
 */
package com.velrobex.watch.smart.ui.dial.custom;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.dial.CusDailParams;
import com.velrobex.watch.smart.server.dial.OnClientDialCallBack;
import com.velrobex.watch.smart.server.request.ICall;
import com.velrobex.watch.widgets.dialog.BasicDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.TListChild;

public class ApplyDialDialog extends BasicDialog implements OnClientDialCallBack {
    /**
     * Picks the install path: when set it wins, and tListChild is ignored.
     */
    private CusDailParams cusDailParams;
    private ImageView installImgView;
    private TextView titleView, contentView, cancelButton;
    private String progresText;
    /**
     * Handle of the running transfer, kept so onCancelDismiss can abort it; null until installDial
     * runs.
     */
    private ICall iCall;
    private TListChild tListChild;
    private OnDialInstallListner onDialInstallListner;

    public ApplyDialDialog(Context context) {
        super(context);
    }

    @Override
    protected int setContainerView() {
        return R.layout.apply_dial_dialog;
    }

    @Override
    protected void onViewHolder(View view, Bundle savedInstanceState) {
        installImgView = view.findViewById(R.id.install_img);
        titleView = view.findViewById(R.id.title_tv);
        contentView = view.findViewById(R.id.text_content);
        cancelButton = view.findViewById(R.id.cancel_tv);
        Glide.with(getContext()).load(R.raw.install_ing).into(installImgView);
        // Format string taking one string argument; setProgressText fills it with a value such as
        // "40%".
        progresText = getContext().getString(R.string.install_dial_ing);
        setProgressText(0);
        setOnBackOutside(false);


        // The transfer starts here, so cusDailParams or tListChild must already be set when the
        // dialog view is created.
        installDial(cusDailParams, tListChild);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button only tells the listener; it neither aborts the transfer nor closes
                // the dialog, which onCancelDismiss does.
                if (onDialInstallListner != null) {
                    onDialInstallListner.onCancel();
                }
            }
        });
    }

    private void installDial(CusDailParams cusDailParams, TListChild tListChild) {
        // Overwrites the 0% text set just before; the first progress callback replaces this title
        // again.
        titleView.setText(getContext().getString(R.string.install_rep_ing));
        if (cusDailParams != null) {
            String thumpath = cusDailParams.getDialStyle().getPicurl();
            String renderPath = cusDailParams.getRenderpath();
            LeResponse param = new LeResponse<>();
            param.setBody(cusDailParams.getDialStyle());

            // Custom path: sends the style's picture URL, the local thumbnail file and the
            // rendered image, with the style wrapped as the request body; this dialog receives
            // every callback.
            iCall = WearManager.wz().installCusDail(thumpath, cusDailParams.getThumPath(), renderPath, param, this);
        } else {
            LeResponse param = new LeResponse<>();
            param.setBody(tListChild);
            // Catalog path: the chosen list entry itself is the request body.
            iCall = WearManager.wz().installDail(param, this);
        }
    }

    private void setProgressText(int progress) {
        titleView.setText(String.format(progresText, progress + "%"));
    }

    public ApplyDialDialog setCusDailParams(CusDailParams cusDailParams) {
        this.cusDailParams = cusDailParams;
        return this;
    }

    public void settListChild(TListChild tListChild) {

        this.tListChild = tListChild;
    }

    @Override
    public void onUpCusParams(LeResponse param) {

    }

    @Override
    public void onInstallSuccess(LeResponse param) {
        // The reply body is cast to a byte array and the dial code is read from it in
        // little-endian order, then handed to the listener.
        int dialCode = DataUtil.bytesIntLittle((byte[]) param.getBody(), 2);
        FToast.showSuccess(getContext(), getContext().getString(R.string.install_success));
        if (onDialInstallListner != null) {
            onDialInstallListner.onInstalled(dialCode);
        }
        dismiss();
    }

    @Override
    public void onLeProgress(long total, long progress, long currentSize) {
        // Float math keeps the percentage from truncating to zero: 512 of 2048 bytes gives
        // 512*100f/2048 = 25, shown as 25%.
        int prog = (int) (progress * 100f / total);
        setProgressText(prog);
    }

    @Override
    public void onChanged(int newState) {

    }

    @Override
    public void onLeFailure(int errCode, String errMsg) {
        // Failures reported after the dialog is gone, for example after onCancelDismiss, are
        // dropped without a toast or listener call.
        if (!isShowing()) {
            return;
        }
        FToast.showWrong(getContext(), getContext().getString(R.string.install_fail));
        if (onDialInstallListner != null) {
            onDialInstallListner.onInStallFial(errCode, errMsg);
        }
        onCancelDismiss();
    }

    /**
     * Aborts the stored transfer if one was started, then closes; onLeFailure also ends here.
     */
    public void onCancelDismiss() {
        if (iCall != null) {
            iCall.cancel();
        }
        this.dismiss();
    }

    public ApplyDialDialog setOnDialInstallListner(OnDialInstallListner onDialInstallListner) {
        this.onDialInstallListner = onDialInstallListner;
        return this;
    }

    public interface OnDialInstallListner {

        void onInstalled(int code);

        void onCancel();

        void onUpCusParams(CustomDialModel mCustomDialModel);


        void onInStallFial(int errCode, String errMsg);
    }
}

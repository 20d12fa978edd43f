/*
 * Shows one market dial's details and installs that dial on the connected watch. The marketid
 * extra drives a details request. Its answer, in onSuccess, fills in the picture, name, size and
 * description, then asks the watch whether the dial is already installed to set the apply button.
 * Tapping apply first reads the watch's installed dial list and opens ApplyDialDialog with the
 * loaded details only when fewer than 20 dials are present. This activity is the dialog's listener
 * and sets the button's text and state on success, cancel or failure.
 */
package com.velrobex.watch.smart.ui.dial;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.smart.R;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.model.dial.WatchID;
import com.velrobex.watch.smart.ui.dial.custom.ApplyDialDialog;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.DialDetail;
import com.bralelio.net.model.watch.dial.TListChild;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.Locale;

@Route(path = "/watch/DialDetailsActivity")
public class DialDetailsActivity extends ToolBarActivity
        implements OnRequestCallBack<DialDetail>, ApplyDialDialog.OnDialInstallListner {
    private ImageView dialImgeView;
    private TextView dialNameView;
    private TextView dialSizeView;
    private TextView dialDetailView;
    private TextView noticeView;
    private Button applyButton;
    /**
     * Null until the details request succeeds, and the apply button does nothing before then.
     */
    private DialDetail tListChild;

    private ApplyDialDialog instalDialog;
    private RequestOptions options;
    private int marketid;
    /**
     * Placeholder drawable id, chosen once in onCreate and reused by loadImge as both placeholder
     * and fallback.
     */
    private int res;

    @Override
    protected int bindView(Bundle bundle) {
        return R.layout.activity_dial_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialImgeView = findViewById(R.id.dial_bigview);
        dialNameView = findViewById(R.id.dialnameview);
        dialSizeView = findViewById(R.id.dialsizeview);
        dialDetailView = findViewById(R.id.detailview);
        noticeView = findViewById(R.id.notice_tv);
        applyButton = findViewById(R.id.apply_btn);
        options = new RequestOptions();

        Glide.with(this).clear(dialImgeView);
        showTextIconBack();
        setOnLeftClickListener(view -> {
            finish();
        });
        setTitleText(getIntent().getStringExtra("title"));
        // -1 when the extra is absent, and that value is still sent with the details request.
        marketid = getIntent().getIntExtra("marketid", -1);
        // Shows a size of zero until the real size arrives.
        setDialResSize("0");
        WearDevice wearDevice = WearManager.wz().getWearDevice();
        // A connected W5 watch gets the rectangular placeholder; any other device, or no device,
        // gets the round one.
        res = (wearDevice != null && WBuild.isW5Watch(wearDevice.getDeviceId())) ? R.drawable.dial_rect_load_def : R.drawable.dial_circi_load_def;
        Drawable drawable = getDrawable(res);
        dialImgeView.setBackground(drawable);
        NineSDK.watch().getDialDetails(marketid, this);
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while the watch is disconnected or the details have not loaded.
                if (WearManager.wz().isConnected() && tListChild != null) {
                    checkInstall(new OnSendCallBackIml<Boolean>() {
                        @Override
                        public void onLeResponse(LeResponse<Boolean> response) {
                            installDialToWatch(tListChild);
                        }
                    });
                }
            }
        });
    }

    /**
     * DialDetail is passed where TListChild is expected, so the dialog receives the loaded details
     * directly. The button stays disabled with the installing text until a listener callback calls
     * setInstallText.
     */
    private void installDialToWatch(TListChild tListChild) {
        applyButton.setEnabled(false);
        applyButton.setText(R.string.dial_installeing);
        instalDialog = new ApplyDialDialog(this);
        instalDialog.settListChild(tListChild);
        instalDialog.setOnDialInstallListner(this);
        instalDialog.setOnBackOutside(false);
        instalDialog.show();
    }

    private void checkInstall(OnLeSendCallBack<Boolean> callBack) {
        // Dismissed in both callbacks below.
        showLoading(getText(R.string.loading_text)).show();
        WearManager.wz().getAllDialIDLists(new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                dismissLoading();
                WatchID watchID = WatchID.formatWatchId(response.getBody());
                // The watch counts as full with 20 or more dial ids; a body that yields no
                // WatchID, or no id list, counts as not full.
                boolean isMax = watchID != null && watchID.getWatchIds() != null && watchID.getWatchIds().size() >= 20;
                noticeView.setVisibility(isMax ? View.VISIBLE : View.GONE);
                if (isMax) {
                    FToast.showSquare(DialDetailsActivity.this, getString(R.string.dial_install_max_text));
                }
                // The install continues only when the watch is not full, so the body passed on is
                // always true.
                if (callBack != null && !isMax) {
                    LeResponse<Boolean> booleanResponse = new LeResponse<>();
                    booleanResponse.setBody(!isMax);
                    callBack.onLeResponse(booleanResponse);
                }
            }

            @Override
            public void onLeFailure(int code, String msg) {
                dismissLoading();
                FToast.showWarn(DialDetailsActivity.this, getString(R.string.load_failed_text));
            }
        });
    }

    private void loadImge(String url) {
        Glide.with(this)
                .load(url)
                .placeholder(res)
                //url为null时显示
                .fallback(res)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(dialImgeView);
    }

    private void setInstallText(boolean isInsall) {
        // Installed shows the installed label with the button disabled; otherwise the button shows
        // the free-install label and is enabled.
        applyButton.setText(isInsall ? R.string.dial_installed_t : R.string.dial_install_free);
        applyButton.setEnabled(!isInsall);
    }

    private void setDialResSize(String length) {

        String sizeTStr = getString(R.string.dial_size_unit);
        // Fallback text, used when length is not a number.
        String lenStr = length + "KB";
        try {
            // The parsed value is scaled by 1024 to bytes. For example, "2" gives 2048 bytes,
            // which formatFileSize turns into readable text. Non-numeric input keeps the raw text
            // followed by "KB".
            long outLenth = (long) (1024 * Float.parseFloat(length));
            lenStr = Formatter.formatFileSize(DialDetailsActivity.this, outLenth);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // sizeTStr is a format string that receives the readable size.
        dialSizeView.setText(String.format(sizeTStr, lenStr));
    }

    @Override
    public void onSuccess(DialDetail tListChild) {
        this.tListChild = tListChild;
        loadImge(tListChild.getPicurl());
        dialNameView.setText(isZH() ? tListChild.getWatchname() : tListChild.getWatchnameen());
        // The result of getRessize is treated as kilobytes by setDialResSize.
        setDialResSize(tListChild.getRessize());
        if (!TextUtils.isEmpty(tListChild.getDesc())) {
            dialDetailView.setText(tListChild.getDesc());
        }

        // A response code of 1 marks the dial as installed and any other code offers the install;
        // a failure leaves the button as it was.
        WearManager.wz().checkDialInstall(tListChild.getWatchid(), new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                setInstallText(response.getCode() == 1);
            }

            @Override
            public void onLeFailure(int code, String msg) {

            }
        });
    }

    @Override
    public void onFailed(int errorcode, Throwable throwable) {
        FToast.showWrong(this, getString(com.velrobex.watch.widgets.R.string.load_failed_text));
    }

    @Override
    public void onInstalled(int watchid) {
        FToast.showSuccess(this, getString(R.string.install_success));
        setInstallText(true);
    }

    @Override
    public void onCancel() {
        // Only confirming resets the button and calls onCancelDismiss.
        showMessageDialog(getString(R.string.cancel_install_title), getString(R.string.cancel_install_des))
                .setOnConfirmListener((dialog, which) -> {
                    dialog.dismiss();
                    setInstallText(false);
                    if (instalDialog != null) {
                        instalDialog.onCancelDismiss();
                    }
                }).show();
    }

    @Override
    public void onUpCusParams(CustomDialModel customDialModel) {

    }

    @Override
    public void onInStallFial(int errCode, String msg) {
        // The button is re-enabled so that the install can be retried.
        setInstallText(false);
        FToast.showWrong(this, getString(R.string.install_fail));
    }

    private boolean isZH() {
        Locale locale = getResources().getConfiguration().locale;
        // Only the language is compared, so zh-TW and zh-CN both match "zh" and both show the
        // Chinese name.
        return Locale.SIMPLIFIED_CHINESE.getLanguage().equals(locale.getLanguage());
    }
}

package app.watch.core.ui.callback;

import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.pager.ClockDailFragment;

import app.watch.core.common.util.ToastUtils;

/**
 * The watch's answer to a face switch, told by toast: tips holds the texts of the watch's
 * answer codes 0 (failure), 1 (success) and 2 (a face the watch lacks).
 */
public class SwitchDailCallBack extends OnRequestCallBack {

    public final ClockDailFragment fragment;
    public final String[] tips;

    public SwitchDailCallBack(ClockDailFragment fragment, String[] tips) {
        this.fragment = fragment;
        this.tips = tips;
    }

    @Override
    public void onBleSuccess(MTResult result) {
        if (!fragment.isAdded()) {
            return;
        }
        int code = result.getCode();
        if (result.isSuccessful()) {
            ToastUtils.showSuccess(tips[1]);
        } else {
            ToastUtils.showError(tips[code > 1 && code < tips.length ? code : 0]);
        }
    }

    @Override
    public void onBleFail(int code, Throwable throwable) {
        if (!fragment.isAdded()) {
            return;
        }
        ToastUtils.showError(tips[0]);
    }
}

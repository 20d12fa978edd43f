package app.watch.common.ui.listener;

import android.text.format.Formatter;
import android.view.View;

import com.android.mt.watch.MTManager;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.net.otaup.NetOtaMode;
import com.android.mt.watch.net.otaup.down.OnDownOtaListener;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.AboutDeviceFragment;

import app.watch.core.common.util.ToastUtils;

/**
 * The update button: downloads the newer firmware the button holds (its tag), showing the
 * progress, keeps the file's path under "otapath" and then asks how to send it to the watch.
 */
public class UpClickListener implements View.OnClickListener {

    public final AboutDeviceFragment fragment;

    public UpClickListener(AboutDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NetOtaMode.DataBean data = (NetOtaMode.DataBean) v.getTag();
        if (data == null) {
            return;
        }
        fragment.mCancelBtn.setText(fragment.getString(R.string.dialog_text_cancel));
        fragment.mUpVersionLayout.setVisibility(View.GONE);
        fragment.updateProgress(String.format(fragment.progressFormat, "0% 0kb/s"), 0);
        MTManager.watch().downLoadOta(data, new OnDownOtaListener() {
            @Override
            public void onProgress(long total, long current, long speed) {
                if (!fragment.isAdded() || total <= 0) {
                    return;
                }
                int percent = (int) (current * 100 / total);
                String speedText = Formatter.formatFileSize(fragment.getActivity(), speed);
                fragment.updateProgress(String.format(fragment.progressFormat, percent + "% " + speedText + "/s"), percent);
            }

            @Override
            public void onComplete(NetOtaMode.DataBean ota, MTOtaInf otaInf) {
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.mProgressLayout.setVisibility(View.GONE);
                fragment.prefs.edit().putString("otapath", otaInf.getFilePath()).apply();
                AboutDeviceFragment.showOtaChoiceDialog(fragment, otaInf);
            }

            @Override
            public void onFail(int code, Throwable throwable) {
                if (!fragment.isAdded()) {
                    return;
                }
                fragment.mProgressLayout.setVisibility(View.GONE);
                fragment.mUpVersionLayout.setVisibility(View.VISIBLE);
                ToastUtils.showToast(fragment.getString(R.string.ota_up_fail));
            }
        });
    }
}

package com.velrobex.watch.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.graphics.Paint;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velrobex.watch.common.basic.ToolBarActivity;
import com.velrobex.watch.common.util.InstallManager;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.ui.mine.AppUptateManager;
import com.velrobex.watch.widgets.toast.FToast;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.uptate.APPVersion;

import java.util.Calendar;

/***
 * apk更新界面
 */
@Route(path = "/ui/UpdateActivity")
public class UpdateActivity extends ToolBarActivity implements OnDownLoadListener<DownLoadinfo> {

    private ImageView appIconView;
    private ProgressBar progressBar;
    private TextView appNameView;
    private AppUptateManager manager;
    private DownLoadTask task;
    private TextView versionView;
    private TextView progressTextView;
    private TextView copyrightTv;
    private TextView icpView;
    /**
     * True means mandatory, which makes back presses do nothing; it is cleared only for optional
     * upgrades.
     */
    private boolean isUpdate = true;

    @Override
    protected int bindView(Bundle savedInstanceState) {
        return R.layout.activity_update;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appIconView = findViewById(R.id.app_icon);
        appNameView = findViewById(R.id.app_name);
        versionView = findViewById(R.id.versionname);
        progressBar = findViewById(R.id.progresBar);
        progressTextView = findViewById(R.id.progress_text);
        copyrightTv = findViewById(R.id.copyright);
        icpView = findViewById(R.id.icp_tv);
        manager = new AppUptateManager(this);

        setTitleText(getString(R.string.app_version_up));
        String appName = SystemUtil.getAppName(this);
        String format = getString(R.string.copyright_text);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        copyrightTv.setText(String.format(format, appName, String.valueOf(year)));
        appIconView.setImageDrawable(SystemUtil.getAppIcon(this));
        appNameView.setText(appName);

        String versionName = SystemUtil.getVersionName(this);
        String versiontx = getString(R.string.version_tx);
        versionView.setText(String.format(versiontx, versionName));

        icpView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        APPVersion version = (APPVersion) getIntent().getSerializableExtra("version");
        // Without the extra there is nothing to download, so the screen shows a toast and closes
        // before any task starts.
        if (version == null) {
            FToast.showSquare(this, getString(R.string.update_faile));
            finish();
            return;
        }
        
        // Back and the toolbar button cancel the download unless the upgrade is mandatory (1).
        if (!Integer.valueOf(1).equals(version.getIsmandatoryupgrade())) {
            isUpdate = false;
            setOnLeftClickListener(view->{
                onBackPressed();
            });
        }

        // This activity is the download listener, so progress, success and failure come back to
        // the methods below.
        task = manager.downLoadAPK(version.getDownurl(), this);
    }

    @Override
    public void onBackPressed() {
         //仅当 isUpdate 为 false 时允许返回,并取消下载任务
        if(!isUpdate){
            // The download is cancelled before finishing; onDestroy would cancel it again only if
            // task were still set.
            if(task != null){
                task.cancel();
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops the download once the screen is gone, and clearing task means it
        // is not cancelled twice.
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDownSuccess(DownLoadinfo info, DownLoadinfo downLoadinfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The path comes from the first argument; the second DownLoadinfo is not read.
                InstallManager.installAPK(UpdateActivity.this, info.getFilePath());

                finish();
            }
        });

    }

    @Override
    public void onDownProgress(long total, long checked, long speed) {

        runOnUiThread(() -> {

            // The percent is computed in float, so 3 MB of 12 MB gives 25.
            int pregress = (int) (checked * 100f / total);
            progressBar.setProgress(pregress);
        });
    }

    @Override
    public void onDownFailed(int code, Throwable throwable) {

        runOnUiThread(()->{
            // A failed download closes the screen even when the upgrade is mandatory.
            FToast.showSquare(this, getString(R.string.update_faile));
            finish();
        });

    }
}

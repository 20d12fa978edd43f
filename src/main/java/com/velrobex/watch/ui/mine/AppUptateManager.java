/*
 * Checks the server for the latest app version and downloads the update APK into the app's files
 * directory. It then either routes to an update screen or starts installing. The newest version
 * name and the downloaded APK path are kept in one private preferences file, which all three
 * operations share. onCheckVersion stores the version and drops a saved APK path once the version
 * changes. downLoadAPK records the finished file's path. upAppDate reads both values to choose
 * between downloading and installing. The context is held weakly, so reference.get() returns null
 * once it has been collected.
 */
package com.velrobex.watch.ui.mine;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrobex.watch.common.router.FRouter;
import com.velrobex.watch.common.util.InstallManager;
import com.velrobex.watch.common.util.SystemUtil;
import com.velrobex.watch.common.util.VersionUtil;
import com.bralelio.net.NineSDK;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.RequestTask;

import java.io.File;
import java.lang.ref.WeakReference;

public class AppUptateManager {
    /**
     * The context is held weakly so that this manager does not keep an activity alive after it
     * closes.
     */
    private WeakReference<Context> reference;
    private File appfilePath;
    private final String SHAREP = "version";
    private final String VSERION_NAME = "vers_name";
    private final String APK_PATH = "apkpath";
    private SharedPreferences preferences;
    /**
     * One editor is shared by the check and the download callbacks, and each of them commits with
     * apply().
     */
    private SharedPreferences.Editor editor;

    public AppUptateManager(Context context) {
        reference = new WeakReference<>(context);
        appfilePath = new File(context.getFilesDir(),"apk");
        preferences = context.getSharedPreferences(SHAREP,Context.MODE_PRIVATE);
        editor = preferences.edit();

        // Creates the download folder up front, because downLoadAPK passes this path as the target
        // folder.
        if(!appfilePath.exists()){
            appfilePath.mkdirs();
        }
    }
    /**
     * 检查版本
     * */
    public RequestTask onCheckVersion(OnCheckVersionListener listener){

        // The appid and channel are read from the context through SystemUtil and sent with the
        // version request.
        String appid = SystemUtil.getMetaData(reference.get(),"com.velrobex.appid");
        String channel = SystemUtil.getMetaData(reference.get(),"com.velrobex.channel");

        // onShowLoading runs synchronously, before the request starts; the dismiss callback comes
        // later in either result path.
        if(null != listener){
            listener.onShowLoading();
        }
        return NineSDK.login().getAPPVersion(appid, channel, new OnRequestCallBack<APPVersion>() {
            @Override
            public void onSuccess(APPVersion data) {

                String newversion = data.getVersion();
                //获取当前的版本信息
                String version = SystemUtil.getVersionName(reference.get());
                String oldversion = preferences.getString(VSERION_NAME,"");
                // When the stored version name differs from the new one, the saved APK belongs to
                // an older release. Its path is removed through the shared editor, and the apply()
                // on the next line commits that removal.
                if(!TextUtils.equals(oldversion,newversion)){
                    editor.remove(APK_PATH);
                }
                editor.putString(VSERION_NAME,newversion).apply();

                // The compare result of the new and the installed version name is passed to the
                // listener as the update flag.
                boolean isuptate = VersionUtil.compareToVersion(newversion,version);

                // Loading is dismissed before the result is delivered, so a dialog shown in
                // onCheckSuccess is not covered by the loading view.
                if(null != listener){
                    listener.onDismissLoading();
                    listener.onCheckSuccess(data,isuptate);
                }
            }

            @Override
            public void onFailed(int code, Throwable e) {
                if(null != listener){
                    listener.onDismissLoading();
                    listener.onCheckFialed(code,e.getMessage());
                }
            }
        });
    }

    /**
     * 是否可更新APP
     *
     * */
    public boolean upAppDate(APPVersion version){

        // This reads the version name stored by the last successful check, or "" if no check has
        // been stored.
        String cvertme = preferences.getString(VSERION_NAME,"");

        String apkPath = preferences.getString(APK_PATH,"");
        int isup = VersionUtil.compareVersion(version.getVersion(),cvertme);

        //需要下载新的版本
        if(TextUtils.isEmpty(apkPath) && isup >= 0){
            // If no APK path is saved and the compare result is 0 or more, the update screen opens
            // with the version. For example, after a check with no download yet, the path is ""
            // and this branch runs.
            FRouter.build("/ui/UpdateActivity").withSerializable("version",version).navigation();
            return true;
        }else{
            // Otherwise the saved APK is installed only when InstallManager.isGranted passes.
            // Clearing the whole preferences file first also drops the stored version name, so the
            // next check starts from empty values.
            if(InstallManager.isGranted(reference.get())){
                preferences.edit().clear().apply();
                InstallManager.installAPK(reference.get(),apkPath);
                return true;
            }

        }
        // Returns false when neither navigation nor installation happened, for example when the
        // install permission is not granted.
        return false;
    }


    /**
     * Downloads into the app's apk folder and wraps the caller's listener. The file path is saved
     * before the success callback is forwarded, so upAppDate can find the file afterwards.
     */
    public DownLoadTask downLoadAPK(String downUrl, OnDownLoadListener listener){

        DownLoadinfo loadinfo = new DownLoadinfo();
        loadinfo.setUrl(downUrl);
        loadinfo.setFolderPath(appfilePath.getPath());


       return DownLoadClient.downLoad(loadinfo, new OnDownLoadListener<DownLoadinfo>() {
            @Override
            public void onDownSuccess(DownLoadinfo data1, DownLoadinfo t) {

                editor.putString(APK_PATH,data1.getFilePath()).apply();
                if(null != listener){
                    listener.onDownSuccess(data1,t);
                }
            }

            @Override
            public void onDownProgress(long file, long currentSize, long percentage) {
                if(null != listener){
                    listener.onDownProgress(file, currentSize, percentage);
                }
            }

            @Override
            public void onDownFailed(int code, Throwable e) {
                if(null != listener){
                    listener.onDownFailed(code,e);
                }
            }

        });

    }
    /**
     * The callbacks have empty defaults, so a caller overrides only the ones it needs.
     */
    public static abstract class OnCheckVersionListener{
        public void onCheckSuccess(APPVersion version, boolean isUptate){}
        public void onCheckFialed(int errorCode, String msg){}
        public void onShowLoading(){}
        public void onDismissLoading(){}
    }
}

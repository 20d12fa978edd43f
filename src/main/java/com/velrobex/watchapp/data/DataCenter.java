/*
 * Process-wide holder that must first be initialised with a Context. Initialising reads an app key
 * from manifest meta-data, builds the network Request and creates the dial provider. Both
 * getClockDailList methods then forward to that provider. init must run before either of them,
 * because the provider exists only after it. Calling init again replaces the Request and the
 * provider.
 */
package com.velrobex.watchapp.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.velrobex.watchapp.data.clockdial.ClockDaiProvider;
import com.velrobex.watchapp.data.clockdial.OnClockDailCallBack;
import com.velrobex.watchapp.data.net.client.Request;
import com.velrobex.watchapp.data.net.client.RequestTask;

import java.lang.ref.WeakReference;

public final class DataCenter {

    private String clientId="";
    /**
     * Held weakly so that the singleton does not keep the Context alive.
     */
    private WeakReference<Context>weakReference;
    private  Request request;
    private static DataCenter INSTANCE;
    private ClockDaiProvider clockDaiProvider;
    private DataCenter(){

    }

    public static DataCenter data(){

        if(INSTANCE==null){
            synchronized (DataCenter.class){
                if (INSTANCE==null){
                    INSTANCE=new DataCenter();
                }
            }
        }

        return INSTANCE;
    }


    public  RequestTask getClockDailList(OnClockDailCallBack callBack){
        return clockDaiProvider.getClockDailList(clientId,callBack);
    }


    public void init(Context context){

        weakReference=new WeakReference<>(context);
        clientId=getMetaData(weakReference.get(),"watchappKey");
        request=Request.creatRequest(weakReference.get());
        // The base address can be overridden with the "watchapp.api.url" system property;
        // otherwise the built-in default is used.
        request.setBaseUrl(System.getProperty("watchapp.api.url", "https://api.watchapp.example:8080"));

        clockDaiProvider=new ClockDaiProvider(request);
    }


    /**
     * Returns "" when the package lookup fails; otherwise returns the value stored under metakey
     * in the application's manifest meta-data.
     */
    public static String getMetaData(Context context,String metakey){
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo = null;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return  appInfo.metaData.getString(metakey);
    }

    public static void initialization(Context context){

        DataCenter.data().init(context);
    }

    /**
     * Reads the dial list from the bundled asset file instead of the server, so no client key is
     * sent.
     */
    public void getClockDailList(Context context,OnClockDailCallBack callBack){
        clockDaiProvider.getClockDailList(context,callBack);
    }
}

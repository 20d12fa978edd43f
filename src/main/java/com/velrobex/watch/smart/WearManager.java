/*
 * Holds one process-wide wear client behind a lazily built singleton and offers static helpers
 * over it: model checks on the current device, conversion of account user info into the watch's
 * JSON user-data payload, and a cached list of devices bound on the server. getServerBindDevice
 * fills that cache asynchronously and matchesDevice only reads it, so matches stay false until a
 * fetch has succeeded.
 */
package com.velrobex.watch.smart;

import android.content.Context;

import com.google.gson.Gson;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.IWearClient;
import com.velrobex.watch.smart.client.WearClient;
import com.velrobex.watch.smart.client.iml.ICallIml;
import com.velrobex.watch.smart.model.user.UserData;
import com.velrobex.watch.smart.server.request.ICall;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.model.watch.bind.BindDevice;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.List;

public final class WearManager {
    private IWearClient client;
    private static volatile WearManager instance;
    /**
     * Static and shared by every caller, and replaced in place on each successful server fetch.
     */
    private static List<BindDevice> bindDevices = new ArrayList<>();
    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the lock ensures only one WearManager, and so one WearClient, is ever created.
     */
    public static WearManager api() {
        if (instance == null) {
            synchronized (WearManager.class) {
                if (instance == null) {
                    instance = new WearManager();
                }
            }
        }
        return instance;
    }


    public static void init(Context context) {
        api().client.init(context);
    }

    private WearManager() {
        this.client = new WearClient();
    }

    public static IWearClient wz() {
        return api().client;
    }

    /**
     * With no current device, the answer is false, as for the W4 and W5 checks below.
     */
    public static boolean isW3Watch() {
        WearDevice wearDevice = api().client.getWearDevice();
        if (wearDevice != null) return WBuild.isW3Watch(wearDevice.getDeviceId());
        return false;
    }

    /**
     * Unlike isW3Watch, returns null rather than false when no device is known, so a caller can
     * tell "no device" apart from "not a W3".
     */
    public static Boolean isW3AnNuWatch() {
        WearDevice wearDevice = api().client.getWearDevice();
        if (wearDevice != null) return WBuild.isW3Watch(wearDevice.getDeviceId());
        return null;
    }

    public static boolean isW4Watch() {
        WearDevice wearDevice = api().client.getWearDevice();
        if (wearDevice != null) return WBuild.isW4Watch(wearDevice.getDeviceId());
        return false;
    }

    public static boolean isW5Watch() {
        WearDevice wearDevice = api().client.getWearDevice();
        if (wearDevice != null) return WBuild.isW5Watch(wearDevice.getDeviceId());
        return false;
    }

    /**
     * With null info, reports failure code 0 to back (if given) and returns an ICallIml wrapping
     * null without touching the client.
     */
    public static ICall syncUserData(UserInfo info, OnLeSendCallBack back) {
        if (info == null) {
            if (back != null) back.onLeFailure(0, "fail");
            return new ICallIml(null);
        }
        UserData data = new UserData();
        data.setAge(info.getAge());
        data.setFatBurTime(info.getTimetarget());
        data.setGender(info.getGender());
        data.setSteps(info.getSteptarget());
        // The hour type is always sent as 0, whatever the account holds.
        data.setHourType(0);
        // Height and weight are cast to int before serialising.
        data.setHeight((int) info.getHeight());
        data.setWeight((int) info.getWeight());
        data.setStand(info.getStandtimes());
        // The payload goes out as a Gson JSON string of UserData, so its field names set the JSON
        // keys.
        return api().client.syncUserData(new Gson().toJson(data), back);
    }

    /**
     * The request is asynchronous; the cache is replaced wholesale on success, and on failure the
     * previous list is kept unchanged.
     */
    public static void getServerBindDevice() {
        NineSDK.watch().getBindDeviceList(new OnRequestCallBack<List<BindDevice>>() {
            @Override
            public void onSuccess(List<BindDevice> bindDevices) {
                WearManager.bindDevices.clear();
                WearManager.bindDevices.addAll(bindDevices);
            }

            @Override
            public void onFailed(int i, Throwable throwable) {

            }
        });
    }


    /**
     * Compares code with each cached MAC using equals, so the match is case-sensitive, and an
     * empty cache gives false.
     */
    public static boolean matchesDevice(String code) {
        for (BindDevice device : bindDevices) {
            if (device.getMac().equals(code)) return true;
        }
        return false;
    }
}

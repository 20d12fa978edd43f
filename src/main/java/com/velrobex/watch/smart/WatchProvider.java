/*
 * During provider start-up, registers eighteen watch screen paths with the app router's
 * interceptor list and then initialises the shared wear client with the given context.
 */
package com.velrobex.watch.smart;

import android.content.Context;

import com.velrobex.watch.common.BasicProvider;
import com.velrobex.watch.common.router.FRouter;

public class WatchProvider extends BasicProvider {
    @Override
    protected void onInit(Context context) {
        // Each path here matches a constant in WatchHostUrl, but only the string is passed, so a
        // path changed in one place and not the other drops out of this list.
        FRouter.router().addInterceptorPath("/watch/ScanDeviceActivity");
        FRouter.router().addInterceptorPath("/watch/UnBondWearAcitivty");
        FRouter.router().addInterceptorPath("/watch/BondDeviceActivity");
        FRouter.router().addInterceptorPath("/watch/SoundVibActivity");
        FRouter.router().addInterceptorPath("/watch/Sao2SettingActivity");
        FRouter.router().addInterceptorPath("/watch/QuickAssistActivity");
        FRouter.router().addInterceptorPath("/watch/DrinkWaterActivity");
        FRouter.router().addInterceptorPath("/watch/BrightActivity");
        FRouter.router().addInterceptorPath("/watch/HeartSettingActivity");
        FRouter.router().addInterceptorPath("/watch/InitSportActivity");
        FRouter.router().addInterceptorPath("/watch/TrainAllRecordActivity");
        FRouter.router().addInterceptorPath("/watch/RecordMapActivity");
        FRouter.router().addInterceptorPath("/watch/LastDeviceActivity");
        FRouter.router().addInterceptorPath("/watch/FaceManageActivity");
        FRouter.router().addInterceptorPath("/watch/W3DailListActivity");
        FRouter.router().addInterceptorPath("/watch/ContactsListActivity");
        FRouter.router().addInterceptorPath("/watch/TrainSettingActivity");
        FRouter.router().addInterceptorPath("/watch/TrainActivity");

        // Runs after the paths are registered. WearManager.init builds the singleton on first use
        // and hands the context to its WearClient, and later api() and wz() calls reuse that same
        // client.
        WearManager.init(context);
    }
}

/*
 * Gathers the router path strings for the watch screens as constants, so navigation code can share
 * one spelling of each path. A route is found only when the string here matches the registered
 * path character for character, including spellings such as "UnBondWearAcitivty" exactly as
 * written.
 */
package com.velrobex.watch.smart.api;

public final class WatchHostUrl {
    public static final boolean HUAWEI=true;

    public static final String HELP_MAIN            = "/watch/NewHelperActivity";
    public static final String HELP_WEB             = "/watch/HelpWebActivity";
    /**
     * DIAL_W3_MANAGER is one of the paths WatchProvider adds to the router's interceptor list.
     */
    public static final String DIAL_W3_MANAGER      = "/watch/W3DailListActivity";
    public static final String EDIT_CONTACTS        = "/watch/EditContactsActivity";
    public static final String SYS_CONTACTS         = "/watch/ContactssysActivity";
    public static final String ABOUT_DEVICE         = "/watch/AboutDeviceActivity";
    public static final String ALARM_LIST           = "/watch/AlarmActivity";
    public static final String ALARM_EDIT           = "/watch/EditAlramActivity";
    public static final String WATCH_SETTING_SYSTEM = "/watch/WatchSystemActivity";


    /**
     * All six WATCH_SETTING_ paths in this block also appear in WatchProvider's interceptor list,
     * so changing one here without changing it there leaves the two out of step.
     */
    public static final String WATCH_SETTING_SOUND  = "/watch/SoundVibActivity";
    public static final String WATCH_SETTING_SAOSETTING  = "/watch/Sao2SettingActivity";
    public static final String WATCH_SETTING_QUICKASSIST  = "/watch/QuickAssistActivity";
    public static final String WATCH_SETTING_DRINKWATER  = "/watch/DrinkWaterActivity";
    public static final String WATCH_SETTING_BRIGHT  = "/watch/BrightActivity";
    public static final String WATCH_SETTING_HEARTSETTING = "/watch/HeartSettingActivity";
    /**
     * Of the training paths, TRAIN_SETTING, TRAIN_SPORT, TRAIN_RESULT and TRAIN_ALLRECORD are
     * intercepted in WatchProvider, while TRAIN_SELECT, TRAIN_SHARAP, TRAIN_RECORD and
     * TRAIN_RECORD_TYPE are not.
     */
    public static final String TRAIN_SELECT         = "/watch/CheckTrainActivity";
    public static final String TRAIN_SETTING        = "/watch/TrainSettingActivity";
    public static final String TRAIN_SPORT          = "/watch/TrainActivity";
    public static final String TRAIN_SHARAP         = "/watch/SharepTrainActivity";
    /**
     * The constant name and the screen name in its path differ here.
     */
    public static final String TRAIN_RESULT         = "/watch/RecordMapActivity";
    public static final String TRAIN_RECORD         = "/watch/TrainRecordActivity";
    public static final String TRAIN_RECORD_TYPE    = "/watch/TrainRecordTypeActivity";
    public static final String TRAIN_ALLRECORD      = "/watch/TrainAllRecordActivity";
    public static final String SLEEP_DETAIL         = "/watch/SleepDetailActivity";
    public static final String SLEEP_SETTING        = "/watch/SleepSettingActivity";
    /**
     * DIAL_MANAGER is the only dial path in WatchProvider's interceptor list.
     */
    public static final String DIAL_MANAGER         = "/watch/FaceManageActivity";
    public static final String DIAL_CUSTOM          = "/watch/CustomDialActivity";
    public static final String DIAL_ALLLIST         = "/watch/AllDialActivity";
    public static final String DIAL_DETAIL          = "/watch/DialDetailsActivity";
    public static final String UPDATE_DEVICE        = "/watch/UpdateDeviceActivity";
    public static final String SPORT_INIT           = "/watch/InitSportActivity";
    /**
     * The unbind, bind, scan and last-device paths are all interceptor paths in WatchProvider,
     * along with SPORT_INIT above.
     */
    public static final String WATCH_UNBIND_DEVICE  = "/watch/UnBondWearAcitivty";
    public static final String WATCH_BIND_DEVICE    = "/watch/BondDeviceActivity";
    public static final String WATCH_SCAN_DEVICE    = "/watch/ScanDeviceActivity";
    public static final String WATCH_LAST_DEVICE    = "/watch/LastDeviceActivity";
    /**
     * Of the paths from here on, only CONTACTS_LIST is in the interceptor list.
     */
    public static final String WATCH_MUSIC          = "/watch/WatchMusicActivity";
    public static final String FIND_WATCH           = "/watch/FindWatchActivity";
    public static final String CAMERA_TAKE          = "/watch/XCameraActivity";
    public static final String CONTACTS_LIST        = "/watch/ContactsListActivity";

}

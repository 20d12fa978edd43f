package com.bralelio.net.watch;

import com.bralelio.net.api.HostApi;

/**
 * Server paths relative to the HostApi host. They must stay compile-time constants, because the
 * Retrofit annotations in IWearNetProvider use them as annotation values, and Java only accepts
 * constant expressions there. The OTA, watch-list and image-upload paths sit outside /api. The
 * parameter lists in the comments below name the fields each endpoint takes, and they must agree
 * with the query names and bodies declared in IWearNetProvider.
 */
public class WearNetAPI extends HostApi {
    // 更新手环的固件  customerno 客户编码
    public static final String UPDATE_OTA = "/ota/get";

    // 蓝牙芯片更新 更新BT的版本
    public static final String UPDATE_OTAV1 = "/ota/getV1";

    // 蓝牙芯片更新 更新BIN的版本
    public static final String UPDATE_OTAV2 = "/ota/getV2";

    /**
     * 获取我的表盘列表
     * 请求类型：post
     * 请求参数:
     * mac：设备mac，
     * version：设备版本
     * versiontype：表盘版本
     * devicetype： 设备类型
     */

    public static final String WATCH_LIST = "/watch/list";

    /**
     * 删除已安装的表盘
     *
     * 请求参数：
     * marketid，表盘市场id
     * 请求类型：get
     */
    public static final String DEL_WATCH_ID = "/api/watchmarket/delWatchid";

    /**
     * 获取安装的表盘
     * 请求类型：get
     * 请求参数：
        *   无
     */
    public static final String GET_INSED_DIAL = "/api/watchmarket/getinstalls";

    /**
     * 获取标签market 表盘
     * 请求类型：get
     * 请求参数：
     * labelid，标签id
     * rows，分页大小
     * page，页码
     */
    public static final String GET_MARKET_LABLE_DIAL = "/api/watchmarket/getmarketsbylabel";

    /**
     * 获取表盘详情
     * 请求类型：get
     * 请求参数：表盘id
     * marketid
     */
    public static final String GET_DIAL_DETAILS = "/api/watchmarket/getWatchById";

    /**
     * 获取获取表盘市场
     * 请求类型：get
     * 请求参数：无
     */
    public static final String GET_DIAL_MARKET = "/api/watchmarket/getWatchlist";

    /**
     * 安装表盘
     * 请求类型：get
     * 请求参数：marketid
     */
    public static final String INSTALL_DIAL = "/api/watchmarket/InstallWatch";

    /**
     * 根据表盘id获取表盘图片url
     * 请求类型：get
     * 请求参数：watchid
     */

    public static final String GET_PIC_DIAL = "/api/watchmarket/getpicByWatchid";

    /**
     * 绑定设备
     * 请求类型：post
     * 请求参数：
     * mac, deviceid, devicename, firmwareversion, hardwareversion, devicetype
     */

    public static final String BIND_DEVICE = "/api/device/binddevice";

    /**
     * 切换当前设备
     * 请求类型：get
     * 请求参数：mac
     */

    public static final String SWITCH_DEVICE = "/api/device/changedevice";

    /**
     * 获取绑定设备
     * 请求类型：get
     * 请求参数：无
     */

    public static final String GET_BIND_DEVICE = "/api/device/getDevices";

    /**
     * 判断有没有绑定
     * 请求类型：get
     * 请求参数：
     * mac
     */
    public static final String IS_BIND = "/api/device/isbind";

    /**
     * 解绑设备
     * 请求类型：get
     * 请求参数：
     * mac
     */
    public static final String UNBIND_DEVICE = "/api/device/unbinddevice";

    /**
     * 发布自定义表盘
     * 请求类型：post
     * 请求参数：
     * watchname, socialnetwork, voice, mac, pic
     */

    public static final String POST_CUS_DIAL = "/api/custom/add";

    /**
     * 删除自定义表盘
     * 请求类型：get
     * 请求参数：customid,自定义表盘id
     */
    public static final String DEL_CUS_DIAL = "/api/custom/del";

    /**
     * 表盘发布的照片文件上传
     */
    public static final String CUS_DIAL_IMG = "/img/uploadcustwatch";

    /**
     * 获取自定义发布表盘
     * 请求类型：get
     * 请求参数：无
     */
    public static final String GET_CUS_DIAL = "/api/custom/get";

    /**
     * 修改表盘
     * 请求类型：post
     * 请求参数：自定义表盘
     */

    public static final String EDIT_CUS_DIAL = "/api/custom/mid";

    /**
     * 选中表盘
     * 请求类型：get
     * 请求参数：watchid
     */

    public static final String SEL_CUS_DIAL = "/api/custom/upselected";

    /**
     * 根据watchid返回对应的列表 多个用","隔开
     * 请求类型：get
     * 请求参数：watchids
     */

    public static final String BYID_GET_INSTALL_DIALS = "/api/watchmarket/getinstallsbyWatchid";

    /**
     * 获取表盘banner
     */
    public static final String GET_BANNER = "/api/watchbanner/get";



}

/*
 * Contract for a three-step firmware update (check version, download, push to watch). Each step
 * returns an ICall handle, and results go to the callback set beforehand.
 */
package com.velrobex.watch.smart.server.binota;

import com.velrobex.watch.smart.server.ota.callback.OnOTABTUpdateCallBack;
import com.velrobex.watch.smart.server.request.ICall;

public interface IOTAUpApiKit {

    /**
     * 设置状态监听
     */
    void setOnOTABTUpdateCallBack(OnOTABTUpdateCallBack onOTABTUpdateCallBack);

    /**
     * 获取固件版本信息
     */
    public ICall onCheckVersion();

    /**
     * 下载固件文件
     */
    public ICall downLoadOTAFile();

    /**
     * 推送升级固件文件
     */
    public ICall installOTA();

    public void cancel();
}

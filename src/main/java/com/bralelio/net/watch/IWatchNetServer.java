/*
 * Declares the asynchronous operations the app uses to bind, switch and unbind watches, check OTA
 * firmware versions, browse and install market dials, and manage custom dials. Each method starts
 * a request and returns at once with a RequestTask wrapping it. The outcome arrives later through
 * the supplied callback, typed to the server's payload. WatchNetServer implements it on top of the
 * Retrofit interface IWearNetProvider.
 */
package com.bralelio.net.watch;

import com.bralelio.net.model.ota.DeviceOTA;
import com.bralelio.net.model.ota.OTAParams;
import com.bralelio.net.model.ota.OtaBTModel;
import com.bralelio.net.model.ota.OtaBtParams;
import com.bralelio.net.model.watch.AllInstalDial;
import com.bralelio.net.model.watch.bind.BindDevice;
import com.bralelio.net.model.watch.bind.BindParams;
import com.bralelio.net.model.watch.bind.IsBind;
import com.bralelio.net.model.watch.cusdial.CusDialImg;
import com.bralelio.net.model.watch.cusdial.CustomDialModel;
import com.bralelio.net.model.watch.dial.DailMarket;
import com.bralelio.net.model.watch.dial.DialBanner;
import com.bralelio.net.model.watch.dial.DialDetail;
import com.bralelio.net.model.watch.dial.DialReqParams;
import com.bralelio.net.model.watch.dial.InstallDial;
import com.bralelio.net.model.watch.dial.LableDial;
import com.bralelio.net.model.watch.dial.MDialBean;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.RequestTask;

import java.util.List;

public interface IWatchNetServer {

    RequestTask bindDevice(BindParams bindParams, OnRequestCallBack<String> onRequestCallBack);

    /**
     * Selects the bound device given by mac; the callback receives a list of strings rather than a
     * single value.
     */
    RequestTask switchDevice(String mac, OnRequestCallBack<List<String>> onRequestCallBack);

    RequestTask getBindDeviceList(OnRequestCallBack<List<BindDevice>> onRequestCallBack);

    RequestTask isDeviceBind(String mac, OnRequestCallBack<IsBind> onRequestCallBack);

    RequestTask unBindDevice(String mac, OnRequestCallBack<Object> onRequestCallBack);

    RequestTask checkOTAVersion(OTAParams params, OnRequestCallBack<DeviceOTA> onRequestCallBack);

    /**
     * checkOTABTVersion and getOTABINVersion take the same parameters and payload type but reach
     * different endpoints.
     */
    RequestTask checkOTABTVersion(OtaBtParams params, OnRequestCallBack<OtaBTModel> onRequestCallBack);

    RequestTask getOTABINVersion(OtaBtParams params, OnRequestCallBack<OtaBTModel> onRequestCallBack);

    RequestTask getMyDialList(DialReqParams params, OnRequestCallBack<List<MDialBean>> callBack);

    RequestTask delInstallDial(int marketId, OnRequestCallBack<String> callBack);

    RequestTask getInstallDials(OnRequestCallBack<List<InstallDial>> callBack);

    /**
     * page and rows are passed through unchanged as query parameters; the client applies no paging
     * rules.
     */
    RequestTask getMarketLableDials(int labelId, int page, int rows, OnRequestCallBack<LableDial> callBack);

    RequestTask getDialDetails(int marketId, OnRequestCallBack<DialDetail> callBack);

    RequestTask getDialMarkets(OnRequestCallBack<DailMarket> callBack);

    RequestTask installDial(int marketId, OnRequestCallBack<String> callBack);

    RequestTask getWatchPicUrl(int watchId, OnRequestCallBack<String> callBack);

    /**
     * The only upload here: it reads the local file at filePath, sends it under fileName, and
     * reports progress as well as the result through OnUpLoadFileCallBack.
     */
    RequestTask upDialImageFile(String filePath, String fileName, OnUpLoadFileCallBack<CusDialImg> callBack);

    RequestTask postCusDial(CustomDialModel customDialModel, OnRequestCallBack<CustomDialModel> callBack);

    RequestTask delCusDial(int id, OnRequestCallBack<String> callBack);

    RequestTask getCusDial(OnRequestCallBack<List<CustomDialModel>> callBack);

    RequestTask editCusDial(CustomDialModel dialModel, OnRequestCallBack<String> callBack);

    RequestTask selectCusDial(int id, OnRequestCallBack<String> callBack);

    /**
     * The ids are sent to the server as one comma-separated string, in list order.
     */
    RequestTask getAllInstallDials(List<Integer> watchdIds, OnRequestCallBack<AllInstalDial> callBack);

    RequestTask getDialBanner(OnRequestCallBack<List<DialBanner>> callBack);
}

/*
 * Declares the Retrofit HTTP contract for the watch backend. Each method pairs a path constant
 * from WearNetAPI with a verb, and turns its arguments into query parameters or a request body
 * serialized by the configured converter. All but the multipart upload return an rx Observable of
 * ResultBody, which is cold: nothing is sent until WatchNetServer subscribes. The upload returns a
 * retrofit Call that WatchNetServer enqueues itself. The names in the @Query annotations are the
 * wire names and must match the server, whatever the Java parameter is called.
 */
package com.bralelio.net.watch;

import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.ota.DeviceOTA;
import com.bralelio.net.model.ota.OtaBTModel;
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

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface IWearNetProvider {


    /**
     * The custom dial id goes out under the query name watchid, not customid as in delCusDial.
     */
    @GET(WearNetAPI.SEL_CUS_DIAL)
    Observable<ResultBody<String>> selectCusDial(@Query("watchid") int id);

    @GET(WearNetAPI.GET_BANNER)
    Observable<ResultBody<List<DialBanner>>> getDialBanner();

    /**
     * Takes the ids already joined into one comma-separated string, since a single watchids
     * parameter carries them all.
     */
    @GET(WearNetAPI.BYID_GET_INSTALL_DIALS)
    Observable<ResultBody<AllInstalDial>> getAllInstallDials(@Query("watchids") String watchid);

    @GET(WearNetAPI.GET_CUS_DIAL)
    Observable<ResultBody<List<CustomDialModel>>> getCusDial();

    @POST(WearNetAPI.EDIT_CUS_DIAL)
    Observable<ResultBody<String>> editCusDial(@Body CustomDialModel customModel);

    @GET(WearNetAPI.DEL_CUS_DIAL)
    Observable<ResultBody<String>> delCusDial(@Query("customid") int id);

    @POST(WearNetAPI.POST_CUS_DIAL)
    Observable<ResultBody<CustomDialModel>> postCusDial(@Body CustomDialModel customModel);

    @Multipart
    @POST(WearNetAPI.CUS_DIAL_IMG)
    Call<ResultBody<CusDialImg>> upDialImageFile(@Part MultipartBody.Part file);

    @POST(WearNetAPI.BIND_DEVICE)
    Observable<ResultBody<String>> bindDevice(@Body BindParams bindParams);

    @GET(WearNetAPI.SWITCH_DEVICE)
    Observable<ResultBody<List<String>>> switchDevice(@Query("mac") String mac);

    @GET(WearNetAPI.GET_BIND_DEVICE)
    Observable<ResultBody<List<BindDevice>>> getBindDeviceList();

    @GET(WearNetAPI.IS_BIND)
    Observable<ResultBody<IsBind>> isDeviceBind(@Query("mac") String mac);

    /**
     * Unbinding is a GET carrying the mac query, and the payload type is left as Object.
     */
    @GET(WearNetAPI.UNBIND_DEVICE)
    Observable<ResultBody<Object>> unBindDevice(@Query("mac") String mac);

    /**
     * Three string query parameters; the v1 and v2 variants below send upgradtype in place of
     * devicetype.
     */
    @GET(WearNetAPI.UPDATE_OTA)
    Observable<ResultBody<DeviceOTA>> checkOTAVersion(@Query("customerno") String customerno
            , @Query("devicetype") String deviceType
            , @Query("version") String version);

    @GET(WearNetAPI.UPDATE_OTAV1)
    Observable<ResultBody<OtaBTModel>> checkOTABTVersion(@Query("customerno") String customerno
            , @Query("upgradtype") String upgradtype
            , @Query("version") String version);

    @GET(WearNetAPI.UPDATE_OTAV2)
    Observable<ResultBody<OtaBTModel>> getOTABINVersion(@Query("customerno") String customerno
            , @Query("upgradtype") String upgradtype
            , @Query("version") String version);

    /**
     * A POST whose body is the whole DialReqParams object rather than query parameters.
     */
    @POST(WearNetAPI.WATCH_LIST)
    Observable<ResultBody<List<MDialBean>>> getMyDialList(@Body DialReqParams reqParams);

    @GET(WearNetAPI.DEL_WATCH_ID)
    Observable<ResultBody<String>> delInstallDial(@Query("marketid") int id);

    @GET(WearNetAPI.GET_INSED_DIAL)
    Observable<ResultBody<List<InstallDial>>> getInstallDials();

    ///api/watchmarket/getmarketsbylabel?labelid=1&page=0&rows=0

    @GET(WearNetAPI.GET_MARKET_LABLE_DIAL)
    Observable<ResultBody<LableDial>> getMarketLableDials(@Query("labelid") int id,
                                                          @Query("page") int page,
                                                          @Query("rows") int rows);

    @GET(WearNetAPI.GET_DIAL_DETAILS)
    Observable<ResultBody<DialDetail>> getDialDetails(@Query("marketid") int id);

    @GET(WearNetAPI.GET_DIAL_MARKET)
    Observable<ResultBody<DailMarket>> getDialMarkets();

    @GET(WearNetAPI.INSTALL_DIAL)
    Observable<ResultBody<String>> installDial(@Query("marketid") int id);

    /**
     * Exposed to IWatchNetServer callers as getWatchPicUrl; the String payload is passed through
     * unchanged.
     */
    @GET(WearNetAPI.GET_PIC_DIAL)
    Observable<ResultBody<String>> getWatchPic(@Query("watchid") int id);

}

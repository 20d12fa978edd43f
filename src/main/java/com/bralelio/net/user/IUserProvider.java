package com.bralelio.net.user;

import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.model.feed.FeedBack;
import com.bralelio.net.model.uptate.APPVersion;
import com.bralelio.net.model.user.EditPwdParams;
import com.bralelio.net.model.user.ForgotPwd;
import com.bralelio.net.model.user.IsRegiBean;
import com.bralelio.net.model.user.LoginParams;
import com.bralelio.net.model.user.ThirdModle;
import com.bralelio.net.model.user.TokenBean;
import com.bralelio.net.model.user.UpEmailParams;
import com.bralelio.net.model.user.UpMobileParams;
import com.bralelio.net.model.user.UserInfo;
import com.bralelio.net.model.user.message.NotificationModle;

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

/**
 * Retrofit service of the account endpoints.
 */
public interface IUserProvider {

    @POST("/api/user/login")
    Observable<ResultBody<TokenBean>> onLogin(@Body LoginParams params);

    @GET("/api/user/info")
    Observable<ResultBody<UserInfo>> getUserInfo();

    @POST("/api/user/isregister")
    Observable<ResultBody<IsRegiBean>> isRegister(@Body LoginParams params);

    @POST("/api/user/edit")
    Observable<ResultBody<String>> editUserInfo(@Body UserInfo userInfo);

    @GET("/api/user/smscode")
    Observable<ResultBody<String>> getSmsVerCode(@Query("mobile") String mobile);

    @GET("/api/user/emailcode")
    Observable<ResultBody<String>> getEmailVercode(@Query("email") String email);

    @GET("/api/user/validcode")
    Observable<ResultBody<String>> validVercode(@Query("account") String account, @Query("code") String code);

    @GET("/api/user/validpwdcode")
    Observable<ResultBody<String>> validPwdVerCode(@Query("code") String code);

    @POST("/api/user/setpassword")
    Observable<ResultBody<String>> setPassword(@Body EditPwdParams params);

    @POST("/api/user/forgotpassword")
    Observable<ResultBody<String>> forgotPassword(@Body ForgotPwd params);

    @POST("/api/user/changemobile")
    Observable<ResultBody<String>> changeMobile(@Body UpMobileParams params);

    @POST("/api/user/changeemail")
    Observable<ResultBody<String>> changeEmail(@Body UpEmailParams params);

    @GET("/api/user/thirdlist")
    Observable<ResultBody<List<ThirdModle>>> getThirdBondList();

    @GET("/api/user/cancelthird")
    Observable<ResultBody<String>> cancelBondThird(@Query("logintype") String id);

    @POST("/api/user/bondthird")
    Observable<ResultBody<String>> onBondThird(@Body ThirdModle modle);

    @POST("/api/user/logoff")
    Observable<ResultBody<String>> loginOff(@Body ThirdModle modle);

    @GET("/api/user/logoffapply")
    Observable<ResultBody<String>> loginOffApply(@Query("reason") String reason, @Query("password") String password);

    @GET("/api/user/cancellogoff")
    Observable<ResultBody<String>> cancelLoginOffApply();

    @POST("/api/feedback/add")
    Observable<ResultBody<String>> postFeedBack(@Body FeedBack feedBack);

    @GET("/api/app/version")
    Observable<ResultBody<APPVersion>> getAPPVersion(@Query("apptype") int appType,
                                                     @Query("customerno") String customerno,
                                                     @Query("version") String version);

    @GET("/api/notice/list")
    Observable<ResultBody<NotificationModle>> getNotificationList(@Query("type") String type,
                                                                  @Query("customerno") String customerno,
                                                                  @Query("distributorno") String distributorno,
                                                                  @Query("page") String page,
                                                                  @Query("pagesize") String pagesize);

    @Multipart
    @POST("/img/upload")
    Call<ResultBody<PicModel>> upLoadImage(@Part MultipartBody.Part file);
}

/*
 * Turns account requests from a provider into callback calls and keeps login state in the session.
 * Most request methods run the provider's observable on the IO scheduler with a 5-second timeout
 * and two retries, switch to the main thread, hand results to the caller's callback through
 * ISubscriber, and return the subscription wrapped as a RequestTask. Login, the registration check
 * and the profile fetch also write the token, the region or the profile JSON to the session before
 * the callback runs. isLogin and getUserInfo read only the session, and loginOut clears it.
 */
package com.bralelio.net.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.bralelio.net.callback.OnLoginCallback;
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
import com.bralelio.net.model.user.message.MessageParams;
import com.bralelio.net.model.user.message.NotificationModle;
import com.bralelio.net.request.ISubscriber;
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.OnUpLoadListener;
import com.bralelio.net.request.ProgressRequestBody;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.request.RequestTaskIml;
import com.bralelio.net.session.ISession;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginService implements ILoginService {
    /**
     * Supplies the observables and the upload Call for every request; this class only adds
     * scheduling, timeouts and session writes around them.
     */
    private IUserProvider provider;
    /**
     * Shared store for the token, region and profile JSON; writes go through putString, and
     * loginOut wipes it with clear.
     */
    private ISession session;
    /**
     * Optional listener told of logins (from login and isRegister) and of loginOut; it may be null
     * and is checked before each use.
     */
    private OnLoginCallback loginListener;
    private UserInfo info;
    /**
     * Key for the full TokenBean as JSON; the bare token string is written separately under
     * token_key, which getToken reads.
     */
    private final String TOKEN_BEAN_KEY = "token_bean";

    public LoginService(IUserProvider provider,ISession session){
         this.provider = provider;
         this.session = session;
    }

    /**
     * A null bean is ignored, so the stored tokens stay untouched; otherwise both keys are
     * overwritten, the JSON first.
     */
    private void setToken(TokenBean tokenBean){
         if(tokenBean == null) return;
         session.putString(TOKEN_BEAN_KEY,new Gson().toJson(tokenBean));
         session.putString("token_key",tokenBean.getToken());
    }

    /**
     * Persists the given profile as JSON under userinfo_key, the only place getUserInfo reads it
     * from.
     */
    private void setUserInfo(UserInfo userInfo){
         info = new UserInfo();
         session.putString("userinfo_key",new Gson().toJson(userInfo));
    }

    @Override
    public  void  setToken(String token){
         session.putString("token_key",token);
    }


    @Override
    public void setOnLoginListener(OnLoginCallback callback) {
         this.loginListener = callback;
    }

    @Override
    public boolean isLogin() {
        // Logged in means token_key holds a non-empty string; TextUtils.isEmpty treats null and ""
        // alike, so a cleared session reads as logged out.
        return !TextUtils.isEmpty(getToken());
    }

    @Override
    public String getToken() {
        return session.getStringValue("token_key");
    }

    @Override
    public UserInfo getUserInfo() {
        // Each call parses a fresh object from the stored JSON, so edits to the result are not
        // saved; returns null until a profile has been stored.
        String userInfoJson = session.getStringValue("userinfo_key");
        if(TextUtils.isEmpty(userInfoJson)) return null;
        return new Gson().fromJson(userInfoJson,UserInfo.class);
    }

    @Override
    public RequestTask upLoadImge(String path, String udid,final OnUpLoadFileCallBack<PicModel> callBack) {
         // A missing file fails at once on the calling thread with code 11, before any request is
         // made, and the returned task wraps a null Call.
         File file = new File(path);
         if(!file.exists()) {
              if(callBack!=null) callBack.onFailed(11,new Throwable("file not exits"));
             return RequestTaskIml.waperTask((Call) null);
         }
        // The part is named file and uses udid as the file name; ProgressRequestBody reports write
        // progress through this listener while the body is sent, and its failures reach the same
        // callback as network failures.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", udid,
                new ProgressRequestBody(file, new OnUpLoadListener() {
                    @Override
                    public void onProgress(long totalSize, long writeSize, long progress) {
                        if(callBack!=null) callBack.onProgress(totalSize,writeSize,progress);
                    }

                    @Override
                    public void onFail(int code, Throwable t) {
                        if(callBack!=null) callBack.onFailed(code,t);
                    }

                     @Override
                    public void onComplete(String msg) {

                    }
                }));


         Call<ResultBody<PicModel>> call = provider.upLoadImage(body);
         // Asynchronous Retrofit call: onResponse also fires for HTTP error statuses, where
         // response.body() is null, so the callback can get a null result; transport errors arrive
         // as code -1.
         call.enqueue(new Callback<ResultBody<PicModel>>() {
             @Override
             public void onResponse(Call<ResultBody<PicModel>> call, Response<ResultBody<PicModel>> response) {
                 if(callBack!=null) callBack.onSuccess(response.body());
             }

             @Override
             public void onFailure(Call call, Throwable t) {
                 if(callBack!=null) callBack.onFailed(-1,t);
             }
         });
         return RequestTaskIml.waperTask(call);
    }


    @Override
    public RequestTask login(LoginParams params, final OnRequestCallBack<TokenBean> callBack) {
             Observable<ResultBody<TokenBean>> observable =  provider.onLogin(params);
             // timeout sits before retry, so each attempt gets its own 5 seconds and a timeout
             // counts as an error that retry(2) answers by resubscribing; after three failed
             // attempts onFailed gets the last error, which for timeouts alone is about 15 seconds
             // after the call.
             Subscription ob =  observable.subscribeOn(Schedulers.io())
                    .timeout(5, TimeUnit.SECONDS)
                    .retry(2)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>(new OnRequestCallBack<TokenBean>() {
                        @Override
                        public void onSuccess(TokenBean msg) {
                            // The token is stored before the listener and callback run, so code
                            // reacting to the login already sees isLogin true and getToken
                            // returning the new value.
                            setToken(msg);
                             if(loginListener!=null)loginListener.onLogin(msg.getToken());
                             if(callBack!=null) callBack.onSuccess(msg);
                        }

                        @Override
                        public void onFailed(int code, Throwable throwable) {
                            if(callBack!=null) callBack.onFailed(code,throwable);
                        }
                    }));
             return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask getUserinfo(final OnRequestCallBack<UserInfo> callBack) {
        Observable<ResultBody<UserInfo>> observable =  provider.getUserInfo();
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>(new OnRequestCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo msg) {
                        // region_key is the value LoginSession.getHeads sends as the region
                        // header, so later requests carry the user's region; the profile JSON is
                        // then cached for getUserInfo.
                        session.putString("region_key",msg.getRegion());
                        setUserInfo(msg);
                        if(callBack!=null)callBack.onSuccess(msg);
                    }

                    @Override
                    public void onFailed(int code, Throwable throwable) {

                        if(callBack!=null) callBack.onFailed(code,throwable);
                    }
                }));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask isRegister(LoginParams params, final OnRequestCallBack<IsRegiBean> callBack) {
        Observable<ResultBody<IsRegiBean>> observable =  provider.isRegister(params);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>(new OnRequestCallBack<IsRegiBean>() {
                    @Override
                    public void onSuccess(IsRegiBean msg) {
                        // The registration check also logs the user in: the returned token is
                        // stored and the listener notified before the callback, in the same order
                        // as login.
                        setToken(msg.getToken());
                        if(loginListener!=null)loginListener.onLogin(msg.getToken());
                        if(callBack!=null)callBack.onSuccess(msg);
                    }

                    @Override
                    public void onFailed(int code, Throwable throwable) {
                        if(callBack!=null) callBack.onFailed(code,throwable);
                    }
                }));

        return RequestTaskIml.waperTask(ob);


    }

    @Override
    public RequestTask editUserInfo(UserInfo userInfo, OnRequestCallBack<String> callBack) {
        // The callback is passed straight through; the cached profile under userinfo_key is not
        // updated here, so getUserInfo returns the old data until getUserinfo succeeds again.
        Observable<ResultBody<String>> observable =  provider.editUserInfo(userInfo);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));

        return RequestTaskIml.waperTask(ob);

    }

    /**
     * Like the other pass-through requests below, this uses the same IO, timeout, retry and
     * main-thread pipeline and changes no session state.
     */
    @Override
    public RequestTask getSmsVerCode(String mobile, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.getSmsVerCode(mobile);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));

        return RequestTaskIml.waperTask(ob);

    }

    @Override
    public RequestTask getEmailVercode(String email, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.getEmailVercode(email);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask validVercode(String account, String code, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.validVercode(account,code);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask validPwdVerCode(String code, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.validPwdVerCode(code);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask setPassword(EditPwdParams params, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.setPassword(params);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask forgotPassword(ForgotPwd params, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.forgotPassword(params);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask changeMobile(UpMobileParams params, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.changeMobile(params);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask changeEmail(UpEmailParams params, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.changeEmail(params);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask getThirdBondList( OnRequestCallBack<List<ThirdModle>> callBack) {
        Observable<ResultBody<List<ThirdModle>>> observable =  provider.getThirdBondList();
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask cancelBondThird(String aisonId, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.cancelBondThird(aisonId);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask onBondThird(ThirdModle modle, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.onBondThird(modle);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    /**
     * The session is left as it is here; a local logout still needs loginOut, which clears the
     * stored token.
     */
    @Override
    public RequestTask loginOff(ThirdModle modle, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.loginOff(modle);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask loginOffApply(String reason, String password, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.loginOffApply(reason,password);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask cancelLoginOffApply( OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.cancelLoginOffApply();
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask postFeedBack(FeedBack feedBack, OnRequestCallBack<String> callBack) {
        Observable<ResultBody<String>> observable =  provider.postFeedBack(feedBack);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask getAPPVersion(String customerno, String version, OnRequestCallBack<APPVersion> callBack) {
        Observable<ResultBody<APPVersion>> observable =  provider.getAPPVersion(1,customerno,version);
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }

    @Override
    public RequestTask getNotificationList(MessageParams params, OnRequestCallBack<NotificationModle> callBack) {
        // Page numbers reach the provider as strings after a fixed "1"; for example page 2 and
        // pageSize 20 become "2" and "20".
        int page = params.getPage();
        int pageSize = params.getPagesize();
        String customerno = params.getCustomerno();
        String distributor = params.getDistributorno();
        params.getVersion();

        Observable<ResultBody<NotificationModle>> observable =  provider.getNotificationList("1",customerno,distributor,page+"",pageSize+"");
        Subscription ob =  observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ISubscriber<>( callBack));
        return RequestTaskIml.waperTask(ob);
    }


    @Override
    public void loginOut(){
         // Local only: wipes every session key (token, region, profile) without a server call,
         // then tells the listener; isLogin is false from here on.
         session.clear();
         if(loginListener!=null) loginListener.onLogout(true);
    }
}

package com.bralelio.net.user;

import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.model.PicModel;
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
import com.bralelio.net.request.OnRequestCallBack;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.RequestTask;
import java.util.List;

/**
 * Account calls: login, user info, codes, passwords, third-party binding, feedback, app version and notices.
 */
public interface ILoginService {

    void setToken(String token);

    void setOnLoginListener(OnLoginCallback callback);

    boolean isLogin();

    String getToken();

    UserInfo getUserInfo();

    RequestTask upLoadImge(String path, String udid,OnUpLoadFileCallBack<PicModel> callBack);

    RequestTask login(LoginParams params, OnRequestCallBack<TokenBean> callBack);

    RequestTask getUserinfo(OnRequestCallBack<UserInfo> callBack);

    RequestTask isRegister(LoginParams params, OnRequestCallBack<IsRegiBean> callBack);

    RequestTask editUserInfo(UserInfo userInfo, OnRequestCallBack<String> callBack);

    RequestTask getSmsVerCode(String mobile, OnRequestCallBack<String> callBack);

    RequestTask getEmailVercode(String email, OnRequestCallBack<String> callBack);

    RequestTask validVercode(String account, String code, OnRequestCallBack<String> callBack);

    RequestTask validPwdVerCode(String code, OnRequestCallBack<String> callBack);

    RequestTask setPassword(EditPwdParams params, OnRequestCallBack<String> callBack);

    RequestTask forgotPassword(ForgotPwd params, OnRequestCallBack<String> callBack);

    RequestTask changeMobile(UpMobileParams params, OnRequestCallBack<String> callBack);

    RequestTask changeEmail(UpEmailParams params, OnRequestCallBack<String> callBack);

    RequestTask getThirdBondList( OnRequestCallBack<List<ThirdModle>> callBack);

    RequestTask cancelBondThird(String aisonId, OnRequestCallBack<String> callBack);

    RequestTask onBondThird(ThirdModle modle, OnRequestCallBack<String> callBack);

    RequestTask loginOff(ThirdModle modle, OnRequestCallBack<String> callBack);

    RequestTask loginOffApply(String reason, String password, OnRequestCallBack<String> callBack);

    RequestTask cancelLoginOffApply( OnRequestCallBack<String> callBack);

    RequestTask postFeedBack(FeedBack feedBack, OnRequestCallBack<String> callBack);

    RequestTask getAPPVersion(String customerno, String version, OnRequestCallBack<APPVersion> callBack);

    RequestTask getNotificationList(MessageParams params, OnRequestCallBack<NotificationModle> callBack);

    void loginOut();
}

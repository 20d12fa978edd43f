/*
 * Wraps ShareSDK for third-party sign-in and image sharing. For sign-in, doAuthorThird attaches a
 * listener to the platform and checks that the platform's client app is installed. It then clears
 * any still-valid account and requests the user's profile, posting every outcome to the main
 * thread and turning the profile into ThirdParams with formatParams. The three image-share methods
 * follow the same check-then-act order, but they call their listener straight from the SDK's
 * callbacks. shareSystem instead hands an image URI to the Android share chooser.
 */
package com.android.third.sharesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.ShareSDKCallback;
import cn.sharesdk.line.Line;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.third.api.ShareType;
import com.mob.MobSDK;

import java.util.HashMap;

public class ShareSdk {
    
    /**
     * Failure codes passed to OnThirdResultBack.onFailed: ERROR_CODE for a missing platform or an
     * SDK error, CANCEL_CODE when the user cancels, and CLIENTVALID_CODE when the platform's
     * client app is not installed.
     */
    public final static int ERROR_CODE = 1001;
    public final static int CANCEL_CODE = 1002;
    public final static int CLIENTVALID_CODE = 1003;
    
    /**
     * Shared by all sign-in calls, so that OnThirdResultBack always runs on the main thread
     * whatever thread the SDK reports on.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context){
        MobSDK.init(context);
    }

    public static void submitPolicyGrantResult(boolean isAgreeAgreement) {
        MobSDK.submitPolicyGrantResult(isAgreeAgreement);
    }

    public static void doAuthorThird(int type, OnThirdResultBack callBack){
        doAuthorThird(ShareType.matchType(type), callBack);
    }

    public static void doAuthorThird(ShareType type, OnThirdResultBack callBack){
        Platform platform = ShareSDK.getPlatform(type.getName());
        if(platform == null) {
            if(callBack != null) callBack.onFailed(ERROR_CODE, new Throwable("platform is null"));
            return;
        }
        // The listener is attached before the install check so that it is in place when authorize
        // later calls showUser; each result is posted to the main handler, and the callback is
        // null-checked there.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int i, final HashMap<String, Object> hashMap) {
                handler.post(() -> {
                    if(callBack != null) callBack.onComplete(formatParams(plat, hashMap));
                });
            }

            @Override
            public void onError(Platform plat, int i, final Throwable throwable) {
                handler.post(() -> {
                    if(callBack != null) callBack.onFailed(ERROR_CODE, throwable);
                });

            }

            @Override
            public void onCancel(Platform plat, int i) {
                handler.post(() -> {
                    if(callBack != null) callBack.onFailed(CANCEL_CODE, new Throwable());
                });
            }
        });
        // The install check is asynchronous. Only a present client leads to authorize; a missing
        // one is reported with the platform name as the throwable's message.
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(final Boolean isClientInstalled) {
                handler.post(()->{
                    if(!isClientInstalled){
                        if(callBack != null) callBack.onFailed(CLIENTVALID_CODE, new Throwable(platform.getName()));
                        return;
                    }
                    authorize(platform);
                });
            }
        });
    }

    /**
     * Returns silently on a null platform. A still-valid stored account is removed first, so
     * showUser(null) goes through a new authorization and its profile reaches the listener's
     * onComplete.
     */
    private static void authorize(Platform platform) {
        if (platform == null) {
            return;
        }
        if (platform.isAuthValid()) {
            platform.removeAccount(true);
        }
        platform.showUser(null);
    }

    /**
     * Builds ThirdParams from the platform's stored user id, name and icon, the ShareType matched
     * by platform name, and a gender of 0 or 1 worked out per platform; platforms other than QQ,
     * Facebook, WeChat and Line keep gender 0.
     */
    public  static ThirdParams formatParams(Platform platform, HashMap<String, Object> hashMap){
        String userId = platform.getDb().getUserId();
        String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();
        ShareType type = ShareType.matchName(platform.getName());
        
        int gender = 0;

        if(QQ.NAME.equals(platform.getName())){
            // QQ: a stored gender of "m" gives 0, and any other value, null included, gives 1.
            gender = !"m".equals(platform.getDb().getUserGender()) ? 1:0;
        }else if(Facebook.NAME.equals(platform.getName())){
            // Facebook is tested against "f" instead: "f" gives 0, and anything else, null
            // included, gives 1.
            gender = !"f".equals(platform.getDb().getUserGender()) ? 1:0;
        }else if(Wechat.NAME.equals(platform.getName())){
            // WeChat reads "sex" from the result map, which must hold an Integer for the cast; a
            // missing map or key keeps 2. Only 1 maps to 0, so 2, 0 or any other number gives 1.
            int sex = 2;
            if(hashMap != null && hashMap.get("sex") != null){
                sex = (int) hashMap.get("sex");
            }
            gender = sex == 1 ? 0:1;
        }else if(Line.NAME.equals(platform.getName())){
            // Line uses the same "sex" rule as WeChat: an absent value stays 2 and gives 1, while
            // 1 gives 0.
            int sex = 2;
            if(hashMap != null && hashMap.get("sex") != null){
                sex = (int) hashMap.get("sex");
            }
            gender = sex == 1 ? 0:1;
        }
        
        ThirdParams thirdParams = new ThirdParams();
        thirdParams.setType(type);
        thirdParams.setOpenid(userId);
        thirdParams.setAvatar(userIcon);
        thirdParams.setNickName(userName);
        thirdParams.setGender(gender);
        return thirdParams;
    }
    
    /**
     * Shares a local image file to QQ. A missing platform is reported at once with code 0.
     * Otherwise the result follows the asynchronous install check: -1 for a missing client, the
     * SDK action code on error, 2 on cancel, or onShareSuccess.
     */
    public static void qqShareImage(String path, final OnShareCallBack listener){
        Platform platform = ShareSDK.getPlatform(QQ.NAME);
        if(platform == null){
            if(listener != null) listener.onError(0, QQ.NAME, "failed");
            return;
        }
        // Unlike the sign-in path, none of these callbacks are posted to the main handler, so the
        // listener runs on whatever thread the SDK calls them from.
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isClientInstalled) {
                if(!isClientInstalled){
                    if(listener != null) listener.onError(-1, platform.getName(), "Client not installed");
                    return;
                }
    
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setImagePath(path);
                platform.setPlatformActionListener(new PlatformActionListener(){
        
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                        if(listener != null) listener.onShareSuccess(platform.getName());
                    }
        
                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        if(listener != null) listener.onError(action, platform.getName(), throwable.getMessage());
                    }
        
                    @Override
                    public void onCancel(Platform platform, int action) {
            
                        if(listener != null) listener.onError(2, platform.getName(), "cancel");
                    }
                });
    
                shareParams.setShareType(Platform.SHARE_IMAGE);
                // 分享
                platform.share(shareParams);
            }
        });
    }
    
    /**
     * Shares an image to WeChat with the same result codes as qqShareImage; title is set as both
     * the share title and the share text.
     */
    public static void wxShareImage(String title, String path, final OnShareCallBack listener){
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        if(platform == null){
            if(listener != null) listener.onError(0, Wechat.NAME, "failed");
            return;
        }
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isClientInstalled) {
                if(!isClientInstalled){
                    if(listener != null) listener.onError(-1, platform.getName(), "Client not installed");
                    return;
                }
    
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setTitle(title);
                shareParams.setText(title);
                shareParams.setImagePath(path);
    
                shareParams.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(new PlatformActionListener(){
        
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                       if(listener != null) listener.onShareSuccess(platform.getName());
                    }
        
                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        if(listener != null) listener.onError(action, platform.getName(), throwable.getMessage());
                    }
        
                    @Override
                    public void onCancel(Platform platform, int action) {
                        if(listener != null) listener.onError(2, platform.getName(), "cancel");
                    }
                });
                // The listener is attached before share is called, so each outcome of this share
                // reaches it.
                platform.share(shareParams);
            }
        });
    }
    
    /**
     * Shares an image to Facebook with the same result codes as qqShareImage; title becomes the
     * post's hashtag rather than a title.
     */
    public static void faceBookShareImage(String title, String path, final OnShareCallBack listener){
        Platform platform = ShareSDK.getPlatform(Facebook.NAME);
        if(platform == null){
            if(listener != null) listener.onError(0, Facebook.NAME, "failed");
            return;
        }
        platform.isClientValid(new ShareSDKCallback<Boolean>() {
            @Override
            public void onCallback(Boolean isClientInstalled) {
                if(!isClientInstalled){
                    if(listener != null) listener.onError(-1, platform.getName(), "Client not installed");
                    return;
                }
    
                Platform.ShareParams shareParams = new Platform.ShareParams();
                shareParams.setImagePath(path);
                shareParams.setHashtag(title);
                shareParams.setShareType(Platform.SHARE_IMAGE);
                platform.setPlatformActionListener(new PlatformActionListener(){
        
                    @Override
                    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
                       if(listener != null) listener.onShareSuccess(platform.getName());
                    }
        
                    @Override
                    public void onError(Platform platform, int action, Throwable throwable) {
                        if(listener != null) listener.onError(action, platform.getName(), throwable.getMessage());
                    }
        
                    @Override
                    public void onCancel(Platform platform, int action) {
                        if(listener != null) listener.onError(2, platform.getName(), "cancel");
                    }
                });
                platform.share(shareParams);
            }
        });
    }
    
    /**
     * Opens the system chooser, titled with title, for an image/jpeg ACTION_SEND that carries uri
     * as EXTRA_STREAM. No FLAG_ACTIVITY_NEW_TASK is added, so context should be an Activity.
     */
    public static void shareSystem(Context context, String title,Uri uri) {
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);
        share_intent.setType("image/jpeg");
        share_intent.putExtra(Intent.EXTRA_STREAM, uri);
        share_intent = Intent.createChooser(share_intent, title);
        context.startActivity(share_intent);
    }
}

/*
 * Exposes the network SDK as a lazily created singleton whose static accessors hand out the
 * services of one BasicNine. The first init creates that BasicNine, backed by a LoginSession.
 * Repeated init calls keep that instance, though the four-argument form still sets the lang header
 * and the login callback each time. Every accessor reads basicNine directly, so init must run
 * before login(), data() and the rest. upLoadImgs chains single-image uploads one after another
 * and reports the collected URLs once all are done.
 */
package com.bralelio.net;

import android.content.Context;

import com.bralelio.net.callback.OnLoginCallback;
import com.bralelio.net.contacts.ContactService;
import com.bralelio.net.data.IDataService;
import com.bralelio.net.health.IHealthService;
import com.bralelio.net.model.PicModel;
import com.bralelio.net.model.ResultBody;
import com.bralelio.net.request.OnUpLoadFileCallBack;
import com.bralelio.net.request.RequestTask;
import com.bralelio.net.session.ISession;
import com.bralelio.net.session.LoginSession;
import com.bralelio.net.user.ILoginService;
import com.bralelio.net.watch.IWatchNetServer;
import com.bralelio.net.weather.IWeatherServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class NineSDK {

    /**
     * Assigned only after init and setSession have run, so through this volatile field other
     * threads never see a half-built instance.
     */
    private volatile BasicNine basicNine;
    /**
     * Session created at registration; session() keeps returning it even after setSession swaps
     * the delegate.
     */
    private LoginSession session;

    private static NineSDK api;

    private boolean isToLogin;

    /**
     * Double-checked lazy creation of the singleton.
     */
    public static NineSDK api() {
        if (api == null) {
            synchronized (NineSDK.class) {
                if (api == null) {
                    api = new NineSDK();
                }
            }
        }
        return api;
    }

    public static void init(Context context, boolean debug) {
        api().register(context, debug);
    }

    public static void init(Context context, String lang, OnLoginCallback onLoginCallback, boolean debug) {
        api().register(context, debug);
        api().addHeader("lang", lang);
        api().setLoginCallBack(onLoginCallback);
    }

    protected void register(Context context, boolean debug) {
        if (basicNine == null) {
            // Locks on BasicNine.class, a different lock from the one guarding api.
            synchronized (BasicNine.class) {
                if (basicNine == null) {
                    BasicNine nine = new BasicNine();
                    session = new LoginSession(context);

                    nine.init(context, debug);
                    nine.setSession(session);
                    basicNine = nine;
                }
            }
        }
    }

    public static ILoginService login() {
        return api().basicNine.getLoginService();
    }

    public static ContactService contacts() {
        return api().basicNine.getContactService();
    }

    public static IDataService data() {
        return api().basicNine.getDataService();
    }

    public static IHealthService health() {
        return api().basicNine.getHealthService();
    }

    public static IWeatherServer weather() {
        return api().basicNine.getWeatherServer();
    }

    public static IWatchNetServer watch() {
        return api().basicNine.getWatchServer();
    }

    public void setLoginCallBack(OnLoginCallback onLoginCallback) {
        basicNine.setOnLoginCallback(onLoginCallback);
    }

    /**
     * Null is ignored here, unlike in BasicNine.setSession, so the current session cannot be
     * removed this way.
     */
    public void setSession(ISession session) {
        if (session == null) return;
        basicNine.setSession(session);
    }

    public ISession getSession() {
        return basicNine.getSession();
    }

    public void addHeader(String key, String value) {
        basicNine.addHeader(key, value);
    }

    /**
     * Reads a header through BasicNine.addHeader(String), which returns the stored value.
     */
    public String getHeader(String key) {
        return basicNine.addHeader(key);
    }

    public ISession session() {
        return session;
    }

    public void clearSession() {
        basicNine.clear();
    }

    public void clearSession(String key) {
        basicNine.clear(key);
    }


    /**
     * Uploads the files in filepaths one at a time. Each success removes the head of filepaths,
     * appends the returned picture URL to sourceFilePaths and recurses on the rest. With three
     * paths, three uploads run in turn and callBack.onSuccess fires once with three URLs.
     * filepaths must therefore be modifiable, and it ends empty.
     */
    public static RequestTask upLoadImgs(final List<String> filepaths,
                                         List<String> sourceFilePaths,
                                         final OnUpLoadFileCallBack<List<String>> callBack) {
        // A null or empty list fails at once with code 0 and no request, so the method returns
        // null.
        if (filepaths == null || filepaths.size() == 0) {
            if (callBack != null) {
                callBack.onFailed(0, new Throwable("file no exits"));
            }
            return null;
        }

        if (sourceFilePaths == null) {
            sourceFilePaths = new ArrayList<>();
        }

        String filePath = filepaths.get(0);
        File file = new File(filePath);
        // Effectively final copy so the anonymous callback can capture it; a list the caller
        // passes in is appended to in place.
        List<String> finalSourceFilePaths = sourceFilePaths;
        // Only the first upload's task is returned; later uploads start inside onSuccess and their
        // tasks are not returned.
        return NineSDK.login().upLoadImge(file.getPath(), file.getName(), new OnUpLoadFileCallBack<PicModel>() {

            @Override
            public void onProgress(long total, long uploadLength, long process) {
                if (callBack != null) {
                    // Progress figures are for the current file only, not for the whole batch.
                    callBack.onProgress(total, uploadLength, process);
                }
            }

            @Override
            public void onSuccess(ResultBody<PicModel> resultBody) {
                filepaths.remove(0);
                finalSourceFilePaths.add(resultBody.getData().getPicurl());

                if (filepaths.size() == 0) {
                    ResultBody<List<String>> finalResultBody = new ResultBody<>();
                    finalResultBody.setSuccess(true);
                    finalResultBody.setData(finalSourceFilePaths);

                    if (callBack != null) {
                        callBack.onSuccess(finalResultBody);
                    }
                } else {
                    upLoadImgs(filepaths, finalSourceFilePaths, callBack);
                }
            }

            // A failure ends the chain: the remaining paths stay in filepaths and the URLs
            // gathered so far are not reported.
            @Override
            public void onFailed(int code, Throwable throwable) {
                if (callBack != null) {
                    callBack.onFailed(code, throwable);
                }
            }
        });
    }

    public boolean isToLogin() {
        return isToLogin;
    }

    public void setToLogin(boolean toLogin) {
        isToLogin = toLogin;
    }
}

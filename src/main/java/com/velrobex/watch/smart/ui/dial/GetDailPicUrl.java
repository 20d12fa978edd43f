/*
 * Resolves the image URL of a watch's current dial and reports it through a single
 * OnDialPicCallBack, sending null when no URL is found or a request fails. Non-W3 watches are
 * resolved by one request per call, keyed by the dial id. W3 watches use a list of the user's
 * dials that is fetched once, cached in mDialBeans and searched locally on later calls. Results
 * arrive through the network callbacks, except a cache hit, which calls back directly inside
 * getWatchDialPicUrl.
 */
package com.velrobex.watch.smart.ui.dial;

import android.content.Context;

import androidx.annotation.Nullable;

import com.velrobex.watch.common.util.SystemUtil;
import com.bralelio.net.NineSDK;
import com.bralelio.net.model.watch.dial.DialReqParams;
import com.bralelio.net.model.watch.dial.MDialBean;
import com.bralelio.net.request.OnRequestCallBack;
import com.alvivik.wear.api.WBuild;
import com.alvivik.wear.model.WearDevice;

import java.util.ArrayList;
import java.util.List;

public class GetDailPicUrl {
    /**
     * Filled only by a non-empty successful list response; while it stays empty, every W3 lookup
     * triggers a new fetch.
     */
    private List<MDialBean> mDialBeans = new ArrayList<>();
    private Context context;


    public GetDailPicUrl(Context context) {
        this.context = context;
    }

    /**
     * Only one listener is held and a later set replaces it; while it is null, results are
     * dropped.
     */
    private OnDialPicCallBack callBack;

    public void setOnDialPicCallBack(OnDialPicCallBack onDialPicCallBack) {
        callBack = onDialPicCallBack;
    }

    public void getWatchDialPicUrl(WearDevice wearDevice) {
        int watchid = wearDevice.getDeviceId();
        int dailId = wearDevice.getDailId();
        getWatchDialPicUrl(watchid, dailId);
    }

    public void getWatchDialPicUrl(int watchid, int dialId) {

        if (!WBuild.isW3Watch(watchid)) {
            getWatchPicUrl(dialId);
            return;
        }
        // An empty cache means no successful list yet, so it is fetched; otherwise the answer
        // comes at once from the cache by matching dialId against each entry's getWatchid().
        if (mDialBeans.size() == 0) {
            getMyDialList(dialId);
        } else {
            if (callBack != null) {
                callBack.onDialPicUrl(findWatchUrl(dialId));
            }
        }
    }

    public void getWatchPicUrl(int dailId) {
        NineSDK.watch().getWatchPicUrl(dailId, new OnRequestCallBack<String>() {
            @Override
            public void onSuccess(String url) {
                if (callBack != null) {
                    callBack.onDialPicUrl(url);
                }
            }

            @Override
            public void onFailed(int errorCode, Throwable ex) {
                if (callBack != null) {
                    callBack.onDialPicUrl(null);
                }

            }
        });

    }

    public void getMyDialList(int watchid) {
        DialReqParams dialReqParams = new DialReqParams();
        // The request carries the value SystemUtil.getMetaData returns for the com.velrobex.appid
        // key, and version 2.
        dialReqParams.setCustomerno(SystemUtil.getMetaData(context, "com.velrobex.appid"));
        dialReqParams.setVersion(2);
        NineSDK.watch().getMyDialList(dialReqParams, new OnRequestCallBack<List<MDialBean>>() {
            @Override
            public void onSuccess(List<MDialBean> mDialBean) {

                // A null or empty list reports null and leaves the cache empty, so the
                // next call fetches again.
                if (mDialBean != null && mDialBean.size() > 0) {
                    // Clearing before addAll makes a refetch replace the cache rather than append
                    // to it.
                    mDialBeans.clear();
                    mDialBeans.addAll(mDialBean);
                    if (callBack != null) {
                        callBack.onDialPicUrl(findWatchUrl(watchid));
                    }
                } else if (callBack != null) {
                    callBack.onDialPicUrl(null);
                }
            }

            @Override
            public void onFailed(int errorCode, Throwable ex) {
                if (callBack != null) {
                    callBack.onDialPicUrl(null);
                }
            }
        });
    }


    /**
     * Linear search that stops at the first entry whose getWatchid() equals the argument; with no
     * match or an empty cache it returns null, which DialImageView handles like a failure.
     */
    private String findWatchUrl(int watchId) {
        String url = null;
        MDialBean dialBean = null;
        for (int i = 0, j = mDialBeans.size(); i < j; i++) {
            if (watchId != mDialBeans.get(i).getWatchid()) {
                continue;
            }
            dialBean = mDialBeans.get(i);
            break;
        }

        if (dialBean != null) {
            url = dialBean.getDial_img();
        }
        return url;
    }

    public interface OnDialPicCallBack {
        void onDialPicUrl(@Nullable String url);
    }
}

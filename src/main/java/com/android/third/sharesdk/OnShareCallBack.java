package com.android.third.sharesdk;

/**
 * Result of sharing an image to a platform.
 */
public interface OnShareCallBack {

    void onShareSuccess(String platform);

    void onError(int code, String platform, String msg);
}

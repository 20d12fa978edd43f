package com.android.third.sharesdk;

/**
 * Result of a third-party authorization: the user's params, or ShareSdk's error, cancel or
 * client-missing code.
 */
public interface OnThirdResultBack {

    void onComplete(ThirdParams params);

    void onFailed(int code, Throwable throwable);
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's callback type (sign-in service stand-in, see Platform).
 */
public interface ShareSDKCallback<T> {
    void onCallback(T value);
}

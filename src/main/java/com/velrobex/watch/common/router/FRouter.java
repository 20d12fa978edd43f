/*
 * Wraps ARouter behind a process-wide singleton: a static build call starts a route, chained with*
 * calls add extras to one shared Postcard, and a navigation call starts it. Every navigation
 * passes a LoginNavigationCallback built from the stored login path, so an interrupted route is
 * sent there instead. The singleton also keeps a list of interceptor paths with no duplicates.
 * Because the Postcard is static, build must come before any with* or navigation call, and each
 * build discards whatever chain was in progress.
 */
package com.velrobex.watch.common.router;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class FRouter {
    private List<String> loginGroup = new ArrayList<>();
    private String loginPath;
    private static volatile FRouter instance;

    private FRouter() {
    }

    /**
     * Double-checked locking: the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static FRouter router() {
        if (null == instance) {
            synchronized (FRouter.class) {
                if (null == instance) {
                    instance = new FRouter();
                }
            }
        }
        return instance;
    }

    public void setLoginPath(String loginPath) {
        this.loginPath = loginPath;
    }

    public String getLoginPath() {
        return this.loginPath;
    }

    /**
     * The check and the add share one lock, so two threads cannot both add the same path; adding a
     * path already present does nothing.
     */
    public void addInterceptorPath(String path) {
        synchronized (loginGroup) {
            if (containsInterceptorPath(path)) {
                return;
            }
            loginGroup.add(path);
        }
    }

    public boolean containsInterceptorPath(String path) {
        return loginGroup.contains(path);
    }

    /**
     * Returns the internal list itself, so callers see later additions, and any change they make
     * alters the stored paths.
     */
    public List<String> getInterceptorPath() {
        synchronized (loginGroup) {
            return loginGroup;
        }
    }

    private static volatile Postcard postcard;


    public static FRouter build(String path) {
        return router().builder(path);
    }

    /**
     * Replaces the shared Postcard with a fresh one for the path; any earlier unfinished chain is
     * lost.
     */
    public FRouter builder(String path) {
        if (postcard != null) {
            postcard = null;
        }
        postcard = ARouter.getInstance().build(path);
        return this;
    }

    /**
     * Like the other with* methods, this throws NullPointerException if no build has happened yet,
     * since the Postcard starts as null.
     */
    public FRouter withString(String key, String value) {
        postcard = postcard.withString(key, value);
        return this;
    }

    public FRouter withTransition(int enterAnim, int exitAnim) {
        postcard = postcard.withTransition(enterAnim, exitAnim);
        return this;
    }

    public FRouter withInt(String key, int value) {
        postcard = postcard.withInt(key, value);
        return this;
    }

    public FRouter withLong(String key, long value) {
        postcard = postcard.withLong(key, value);
        return this;
    }

    public FRouter withBoolean(String key, boolean value) {
        postcard = postcard.withBoolean(key, value);
        return this;
    }

    public FRouter withSerializable(String key, Serializable value) {
        postcard = postcard.withSerializable(key, value);
        return this;
    }

    public FRouter with(Bundle args) {
        postcard = postcard.with(args);
        return this;
    }

    public FRouter addFlags(int flags) {
        postcard = postcard.addFlags(flags);
        return this;
    }

    public FRouter withParcelable(String key, Parcelable value) {
        postcard = postcard.withParcelable(key, value);
        return this;
    }


    /**
     * When greenChanel is true the card uses ARouter's green channel, which skips interceptors, so
     * no interrupt and no login redirect can come from them.
     */
    public Object navigation(boolean greenChanel) {
        if (greenChanel) {
            postcard = postcard.greenChannel();
        }
        // The callback captures loginPath as it is at this moment, so a later setLoginPath does
        // not affect this navigation.
        return postcard.navigation(null, new LoginNavigationCallback(loginPath));
    }

    public Object navigation() {
        return postcard.navigation(null, new LoginNavigationCallback(loginPath));
    }

    /**
     * Starts the route for a result from the given activity, so the result comes back to it under
     * requestCode.
     */
    public void navigation(Activity mContext, int requestCode) {
        postcard.navigation(mContext, requestCode, new LoginNavigationCallback(loginPath));
    }

}

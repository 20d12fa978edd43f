package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

/**
 * Stand-in for a ShareSDK platform (WeChat, QQ, Facebook, LINE sign-in and share: a service that
 * no registry serves and that is not rebuilt here). It checks whether the platform's app is
 * installed; authorizing and sharing report an error, as no sign-in service answers.
 */
public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;
    private final PlatformDb db = new PlatformDb();

    public abstract String getName();

    /** The package of the platform's own app. */
    protected abstract String getClientPackage();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void isClientValid(ShareSDKCallback<Boolean> callback) {
        boolean installed = false;
        Context context = MobSDK.getContext();
        if (context != null) {
            try {
                context.getPackageManager().getPackageInfo(getClientPackage(), 0);
                installed = true;
            } catch (PackageManager.NameNotFoundException e) {
                installed = false;
            }
        }
        if (callback != null) callback.onCallback(installed);
    }

    public boolean isAuthValid() {
        return false;
    }

    public void removeAccount(boolean removeCookie) {
    }

    public void showUser(String account) {
        if (listener != null) {
            listener.onError(this, ACTION_USER_INFOR, new Throwable(getName() + " sign-in is not available"));
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE, new Throwable(getName() + " share is not available"));
        }
    }

    /**
     * What to share: title, text, hashtag, image path and the share type.
     */
    public static class ShareParams {
        private String title;
        private String text;
        private String imagePath;
        private String hashtag;
        private int shareType;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setHashtag(String hashtag) {
            this.hashtag = hashtag;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }
    }
}

package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's store of the authorized user (sign-in service stand-in, see Platform).
 * Nothing authorizes here, so it stays empty.
 */
public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserGender() {
        return userGender;
    }
}

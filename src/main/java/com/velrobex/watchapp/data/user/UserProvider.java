/*
 * Keeps one user profile and one goal set for the whole process, stored as Gson JSON in two
 * private SharedPreferences files. init must run first: it opens both files, parses any stored
 * JSON, then builds default objects for whichever is still missing and saves them at once. After
 * init, both getters return objects until a setter replaces them. Setters change only the
 * in-memory objects, and the matching commit method writes the whole object back over the stored
 * JSON.
 */
package com.velrobex.watchapp.data.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrobex.watchapp.data.user.model.Birthday;
import com.velrobex.watchapp.data.user.model.MyGoalInfo;
import com.velrobex.watchapp.data.user.model.Sex;
import com.velrobex.watchapp.data.user.model.UserInfo;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

/**
 * 用户管理
 *
 */
public class UserProvider {


    private UserInfo userInfo;
    private MyGoalInfo goalInfo;

    private SharedPreferences mUserShared;
    private SharedPreferences mGoalShared;

    private WeakReference<Context> weakReference;


    /**
     * Holder class: INSTANCE is created once, the first time getInstance touches this class, under
     * Java's class-initialization rules.
     */
    public static final class SingleHold {
        private static final UserProvider INSTANCE = new UserProvider();

        private SingleHold() {
        }
    }

    public static UserProvider getInstance() {
        return SingleHold.INSTANCE;
    }


    public void init(Context context) {
        weakReference = new WeakReference<>(context);
        mUserShared = context.getSharedPreferences(USConstant.USER_INFO, Context.MODE_PRIVATE);
        mGoalShared = context.getSharedPreferences(USConstant.GOAL_INFO, Context.MODE_PRIVATE);

        // An absent key yields the empty default, so the isEmpty checks below treat a missing
        // entry and a blank one alike and skip parsing.
        String userJson = mUserShared.getString(USConstant.USER_INFO_KEY, "");
        String goaljson = mGoalShared.getString(USConstant.GOAL_INFO_KEY, "");
        if (!TextUtils.isEmpty(userJson)) {
            this.userInfo = new Gson().fromJson(userJson, UserInfo.class);
        }
        if (!TextUtils.isEmpty(goaljson)) {
            this.goalInfo = new Gson().fromJson(goaljson, MyGoalInfo.class);
        }
        // Covers both a missing entry and JSON that parsed to null. The defaults are saved right
        // away, so the next init reads them back instead of rebuilding them.
        if (userInfo == null) {
            userInfo = new UserInfo();
            userInfo.setMid("us001");
            userInfo.setNickName("小希爱玩");
            userInfo.setImgurl("");
            userInfo.setSex(new Sex(1, "女"));
            userInfo.setBirthday(new Birthday("2000年01月01日", 22));
            userInfo.setHeight(170.f);
            userInfo.setWeight(56f);
            commitUserInfo();
        }
        if (goalInfo == null) {
            goalInfo = new MyGoalInfo();
            // The default goal copies the user's mid, so the user block above must run first;
            // reordering would link the goal to a null mid.
            goalInfo.setMid(userInfo.getMid());
            goalInfo.setCalorie(50);
            goalInfo.setDistance(2.f);
            goalInfo.setStanCount(15);
            goalInfo.setSteps(1000);
            goalInfo.setTimeTarget(20);
            commitGoalInfo();
        }

    }

    /**
     * Writes the whole current userInfo through commit, which blocks until the write is stored.
     * mUserShared is set only by init, so init must run before this.
     */
    public void commitUserInfo() {
        mUserShared.edit().putString(USConstant.USER_INFO_KEY, new Gson().toJson(userInfo)).commit();
    }

    public void commitGoalInfo() {
        mGoalShared.edit().putString(USConstant.GOAL_INFO_KEY, new Gson().toJson(goalInfo)).commit();
    }

    /**
     * Returns this so a save can be chained, as in setUserInfo(u).commitUserInfo(); nothing is
     * stored until a commit call.
     */
    public UserProvider setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public UserProvider setGoalInfo(MyGoalInfo goalInfo) {
        this.goalInfo = goalInfo;
        return this;
    }

    /**
     * Never returns null: a missing profile, a null mid and an empty mid all give an empty string.
     */
    public String getMid() {
        if (userInfo != null) {
            return TextUtils.isEmpty(userInfo.getMid()) ? "" : userInfo.getMid();
        }
        return "";
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public MyGoalInfo getGoalInfo() {
        return goalInfo;
    }
}

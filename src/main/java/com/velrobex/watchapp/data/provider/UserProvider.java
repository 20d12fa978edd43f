/*
 * Keeps one process-wide copy of the user's profile and daily goals, backed by two private
 * SharedPreferences files that each hold JSON. init must run first: it opens both files, parses
 * any stored JSON and, for each part that is missing, creates defaults and writes them back at
 * once. Callers then read or replace the in-memory objects and call the matching commit method to
 * persist a change.
 */
package com.velrobex.watchapp.data.provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velrobex.watchapp.data.bean.user.Birthday;
import com.velrobex.watchapp.data.bean.user.MyGoalInfo;
import com.velrobex.watchapp.data.user.model.Sex;
import com.velrobex.watchapp.data.bean.user.UserInfo;
import com.velrobex.watchapp.data.common.IFConstant;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;

public class UserProvider {
    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily without explicit locking.
     */
    public static UserProvider getInstance() {
        return SingleHold.INSTANCE;
    }

    public static final class SingleHold {
        private static final UserProvider INSTANCE = new UserProvider();

        private SingleHold() {
        }
    }

    private SharedPreferences mUserShared;
    private SharedPreferences mGoalShared;

    private UserInfo userInfo;
    private MyGoalInfo goalInfo;
    private WeakReference<Context> weakReference;

    public void init(Context context) {
        weakReference = new WeakReference<>(context);
        mUserShared = context.getSharedPreferences(IFConstant.USER_INFO, Context.MODE_PRIVATE);
        mGoalShared = context.getSharedPreferences(IFConstant.GOAL_INFO, Context.MODE_PRIVATE);
        // A missing key yields the empty string, which is treated as no saved data.
        String userjson = mUserShared.getString(IFConstant.USER_INFO_KEY, "");
        String goaljson = mGoalShared.getString(IFConstant.GOAL_INFO_KEY, "");
        if (!TextUtils.isEmpty(userjson)) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(userjson, UserInfo.class);
        }
        if (!TextUtils.isEmpty(goaljson)) {
            Gson gson = new Gson();
            goalInfo = gson.fromJson(goaljson, MyGoalInfo.class);
        }
        // Each missing part gets defaults and is saved immediately, so the next init reads it back
        // instead of recreating it. A part that is already stored is left untouched.
        if (null == userInfo || null == goalInfo) {
            if (null == userInfo) {
                userInfo = new UserInfo();
                userInfo.setMid("us001");
                userInfo.setNickName("小希爱玩");
                userInfo.setImgurl("");
                userInfo.setSex(new Sex(1, "女"));
                Birthday birthday = new Birthday("2000年01月01日", 22);
                userInfo.setBirthday(birthday);
                userInfo.setHeight(170f);
                userInfo.setWeight(56f);
                commitUserInfo();
            }
            if (null == goalInfo) {
                goalInfo = new MyGoalInfo();
                // The user part is settled before this point, so the goal record copies that
                // user's mid.
                goalInfo.setMid(getUserInfo().getMid());
                goalInfo.setCalorie(50);
                goalInfo.setDistance(2.0f);
                goalInfo.setStanCount(15);
                goalInfo.setSteps(1000);
                goalInfo.setTimeTarget(20);
                commitGoalInfo();
            }
        }
    }

    /**
     * Replaces only the in-memory object. Returning this allows a call such as
     * setUserInfo(u).commitUserInfo() to persist it.
     */
    public UserProvider setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        return this;
    }

    public UserProvider setGoalInfo(MyGoalInfo goalInfo) {
        this.goalInfo = goalInfo;
        return this;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public MyGoalInfo getGoalInfo() {
        return goalInfo;
    }

    /**
     * Returns the empty string, never null, when there is no user or its mid is empty.
     */
    public String getMid(){
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getMid())) {
            return userInfo.getMid();
        }
        return "";
    }

    public void commitUserInfo() {
        Gson gson = new Gson();
        String json = gson.toJson(userInfo);
        // commit writes synchronously and replaces the whole JSON under the key. It uses the
        // preferences opened by init.
        mUserShared.edit().putString(IFConstant.USER_INFO_KEY, json).commit();
    }

    public void commitGoalInfo() {
        Gson gson = new Gson();
        String json = gson.toJson(goalInfo);
        mGoalShared.edit().putString(IFConstant.GOAL_INFO_KEY, json).commit();
    }
}

/*
 * Holds the preference file names and the keys under which UserProvider stores the user profile
 * and the goals as JSON text.
 */
package com.velrobex.watchapp.data.user;

public final class USConstant {
    /**
     * 用户
     */
    public final static String USER_INFO = "userinfo";
    /**
     * 用户数据
     */
    public final static String USER_INFO_KEY = "userkey";
    /**
     * 目标
     */
    public final static String GOAL_INFO = "goalInfo";
    /**
     * 目标
     */
    public final static String GOAL_INFO_KEY = "goalkey";

}

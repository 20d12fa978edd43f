/*
 * Names of the two private SharedPreferences files that UserProvider uses, and the single key
 * inside each file.
 */
package com.velrobex.watchapp.data.common;

public final class IFConstant {

    public  static  final  String USER_INFO = "userinfo";
    public  static  final  String USER_INFO_KEY = "userkey";
    public  static  final  String GOAL_INFO = "goalInfo";
    public  static  final  String GOAL_INFO_KEY = "goalkey";
}

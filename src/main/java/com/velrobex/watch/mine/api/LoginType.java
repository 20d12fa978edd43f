/*
 * Integer codes for login methods, and a test that picks out three of them.
 */
package com.velrobex.watch.mine.api;

public final class LoginType {
 

    public static final int MOBILE = 0;
    public static final int PASSWORD = 1;
    public static final int WX = 2;
    public static final int QQ = 3;
    public static final int EMAIL = 5;
    public static final int FACEBOOK = 6;
    public static final int LINE = 7;
    
    
    
    /**
     * True only for MOBILE, QQ and WX; every other code, listed or not, gives false.
     */
    public static boolean isChina(int code){
       return  code==LoginType.MOBILE
                || code==LoginType.QQ
                || code==LoginType.WX;
    }
    
}

/*
 * Maps a BMI value to a level from 0 to 3, with the bands split at 18.5, 24.0 and 28.0.
 */
package com.velrobex.watchapp.healthuikit.api;

public class BmiLevel  {

    /**
     * - 等级
     -  正常区间
     */
    public static int getLevel(float val) {
        if(val < 18.5){
            return 0;
        }else if(val >= 18.5 && val < 24.0){
            return 1;
        }else if(val >= 24.0&& val < 28.0){
            return 2;
        }else if(val >= 28.0){
            return 3;
        }
        // Reached only for NaN, which fails every comparison above and so falls back to level 0.
        return 0;
    }
}

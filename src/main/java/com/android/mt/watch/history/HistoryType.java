/*
 * Lists the history data kinds, each with a local int number, and maps between that number and the
 * code of the matching MTHType constant. Both directions are chains of comparisons, and any input
 * with no match gives -1. paseNetCode goes from an MTHType code to the local number. toMTType and
 * getCode go the other way, one from an instance and one from a raw int. getTypes gives the local
 * numbers in declaration order.
 */
package com.android.mt.watch.history;

import com.android.mt.watch.api.MTHType;

/**
 * 历史数据值
 */
public enum HistoryType {
    /* watch data type*/
    HEART(8),
    /**
     * The local numbers run from 8 down to 1 and are all distinct. The lookups depend on this,
     * since each comparison returns at the first constant whose number matches.
     */
    BLOOD(7),
    PRESSURE(6),
    STEPS(1),
    BURTIME(5),
    STAND(4),
    CALORIE(3),
    DISTANCE(2);

    private int type;

    /**
     * Example: the code of MTHType.H_5 returns 1, the number of STEPS. If two MTHType constants
     * ever shared a code, the earlier branch would win.
     */
    public static int paseNetCode(int netCode){
        if (netCode == MTHType.H_2.getCode()){
            return HistoryType.HEART.getType();
        }else if (netCode == MTHType.H_3.getCode()){
            return HistoryType.BLOOD.getType();
        }else if (netCode == MTHType.H_4.getCode()){
            return HistoryType.PRESSURE.getType();
        }else if (netCode == MTHType.H_5.getCode()){
            return HistoryType.STEPS.getType();
        }else if (netCode == MTHType.H_6.getCode()){
            return HistoryType.BURTIME.getType();
        }else if (netCode == MTHType.H_7.getCode()){
            return HistoryType.STAND.getType();
        }else if (netCode == MTHType.H_8.getCode()){
            return HistoryType.CALORIE.getType();
        }else if (netCode == MTHType.H_9.getCode()){
            return HistoryType.DISTANCE.getType();
        }
        return -1;
    }

    HistoryType(int type){
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Compares this constant's number against each constant in turn, so it always agrees with
     * getCode(getType()). For example, STAND returns the code of MTHType.H_7. -1 can only come
     * back for a constant that has no branch here.
     */
    public int toMTType(){
        if (type == HEART.getType()){
            return MTHType.H_2.getCode();
        }else if (type == BLOOD.getType()){
            return MTHType.H_3.getCode();
        }else if (type == PRESSURE.getType()){
            return MTHType.H_4.getCode();
        }else if (type == STEPS.getType()){
            return MTHType.H_5.getCode();
        }else if (type == BURTIME.getType()){
            return MTHType.H_6.getCode();
        }else if (type == STAND.getType()){
            return MTHType.H_7.getCode();
        }else if (type == CALORIE.getType()){
            return MTHType.H_8.getCode();
        }else if (type == DISTANCE.getType()){
            return MTHType.H_9.getCode();
        }
        return -1;
    }

    /**
     * Static form that takes a raw number. getCode(3) returns the code of MTHType.H_8, and any
     * number outside 1 to 8, such as 0, returns -1.
     */
    public static int getCode(int type){
        if (type == HEART.getType()){
            return MTHType.H_2.getCode();
        }else if (type == BLOOD.getType()){
            return MTHType.H_3.getCode();
        }else if (type == PRESSURE.getType()){
            return MTHType.H_4.getCode();
        }else if (type == STEPS.getType()){
            return MTHType.H_5.getCode();
        }else if (type == BURTIME.getType()){
            return MTHType.H_6.getCode();
        }else if (type == STAND.getType()){
            return MTHType.H_7.getCode();
        }else if (type == CALORIE.getType()){
            return MTHType.H_8.getCode();
        }else if (type == DISTANCE.getType()){
            return MTHType.H_9.getCode();
        }
        return -1;
    }

    /**
     * Builds a new array on each call with HEART first, so element 0 is 8. getIndex in
     * WatchHistory takes element 0 as its default type.
     */
    public static int[] getTypes(){
        return new int[]{HEART.getType(),BLOOD.getType(),PRESSURE.getType(),STEPS.getType(),BURTIME.getType(),
                STAND.getType(),CALORIE.getType(),DISTANCE.getType()};
    }

}

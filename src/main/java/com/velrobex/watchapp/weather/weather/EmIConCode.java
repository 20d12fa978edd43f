/*
 * Groups numeric weather codes into twelve categories, each with its own category number, display
 * label and array of member codes. findIconCode scans the categories in declaration order and
 * returns the first one whose array holds the given value, or null if none does.
 */
package com.velrobex.watchapp.weather.weather;

/**
 * 天气code，用来获取天气枚举
 */
public enum EmIConCode {
    CODE_1(1,"晴",new int[]{100}),
    CODE_2(2,"晴",new int[]{150}),
    CODE_3(3,"多云",new int[]{101,102,103}),
    CODE_4(4,"多云",new int[]{151,152,153}),
    CODE_5(5,"阴",new int[]{104,154}),

    CODE_6(6,"雨",new int[]{305,306,307,309,313,314,315,399,300,350,308,310,311,312,316,317,318,301,351}),
    CODE_7(7,"雷雨",new int[]{302,303,304}),
    CODE_8(8,"雪",new int[]{400,401,402,407,457,408,409,499,406,456,404,405,403,410}),
    CODE_9(9,"雾",new int[]{500,501,509,510,514,515}),
    CODE_10(10,"霾",new int[]{502,511,512,513}),
    CODE_11(11,"沙尘暴",new int[]{503,504,507,508}),
    CODE_12(12,"未知",new int[]{800,801,802,803,804,805,806,807,900,901,999});

    private int code;
    private String text;
    private int[] codes;
    EmIConCode(int i, String text,int[] codes) {
        this.code = i;
        this.text = text;
        this.codes = codes;
    }

    public int getCode() {
        return code;
    }

    public int[] getCodes() {
        return codes;
    }

    public String getText() {
        return text;
    }

    /**
     * 获取天气枚举
     */
    public static EmIConCode findIconCode(int code){
        // Same order as the declarations, and the first match wins. For example, 102 is found in
        // CODE_3's array {101,102,103}, so CODE_3 is returned; 999 gives CODE_12; 0 matches no
        // array and gives null.
        EmIConCode[] iArray = new EmIConCode[]{CODE_1,CODE_2,CODE_3,CODE_4,CODE_5,
                CODE_6,CODE_7,CODE_8,CODE_9,CODE_10,CODE_11,CODE_12};
        for(EmIConCode emIConCode1 : iArray){
            if(emIConCode1.contain(emIConCode1,code)){
                return emIConCode1;
            }
        }
        return null;
    }

    /**
     * Searches the codes of the argument, not of the receiver, with a linear scan that stops at
     * the first equal item.
     */
    public boolean contain(EmIConCode emIConCode, int code){
        int[] ints = emIConCode.getCodes();
        boolean contain = false;
        for(int item : ints){
            if(item == code){
                contain = true;
                break;
            }
        }
        return contain;
    }
}

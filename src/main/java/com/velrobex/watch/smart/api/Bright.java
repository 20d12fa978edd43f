/*
 * Pairs six codes, 0 to 5, with second counts from 5 to 300, and looks entries up by either value,
 * falling back to BRIGHT_0 when nothing matches.
 */
package com.velrobex.watch.smart.api;

public enum Bright {

    BRIGHT_0 (0,5),
    BRIGHT_1 (1,10),
    BRIGHT_2 (2,15),
    BRIGHT_3 (3,30),
    BRIGHT_4 (4,60),
    BRIGHT_5 (5,300);
    private int code;
    private int seconds;

    Bright(int code, int seconds) {
        this.code = code;
        this.seconds = seconds;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    /**
     * Linear search on code: findBright(4) gives BRIGHT_4 (60 seconds), and an unknown code such
     * as 9 gives BRIGHT_0.
     */
    public static Bright findBright(int code){
        Bright[] values = Bright.values();
        Bright bright = BRIGHT_0;
        for (int i = 0; i < values.length; i++) {
            if(values[i].getCode() == code){
                bright = values[i];
                break;
            }
        }
        return bright;
    }


    /**
     * Same search, keyed on seconds instead: findBrights(30) returns BRIGHT_3, while 20, which is
     * not in the table, falls back to BRIGHT_0.
     */
    public static Bright findBrights(int code){
        Bright[] values = Bright.values();
        Bright bright = BRIGHT_0;
        for (int i = 0; i < values.length; i++) {
            if(values[i].getSeconds() == code){
                bright = values[i];
                break;
            }
        }
        return bright;
    }
}

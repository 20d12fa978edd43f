/*
 * Collects integer type codes for synced data, an array of those codes, two-byte command markers,
 * and file transfer mode constants.
 */
package com.velrobex.watch.smart.api;

public class WearCode {
    public final static int STEPS = 0;
    public final static int DISTANCE = 1;;
    public final static int CALORIE = 2;;
    public final static int STANDS = 3;;
    public final static int BURTIME = 4;;
    public final static int HEART = 5;;
    public final static int BLOOD = 6;;
    public final static int SPORT = 123;;
    public final static int SLEEP = 124;;
    /**
     * TYPES holds all nine data codes in ascending order, with SPORT and SLEEP at 123 and 124
     * rather than continuing from 6.
     */
    public final static int[] TYPES=new int[]{STEPS,DISTANCE,CALORIE,STANDS,BURTIME,HEART,BLOOD,SPORT,SLEEP};
    public final static byte[] HISTORY=new byte[]{0x00,0x01};
    public final static byte[] MUSIC=new byte[]{4,0x21};
    public final static byte[] DIAL=new byte[]{-86,-86};
    public final static byte[] OTA=new byte[]{-69,-69};//固件升级

    public final static int FILE_MODEL_LE=1;
    public final static int FILE_MODEL_SPP=2;
    public final static int OTA_TYPE=1;//ota
}

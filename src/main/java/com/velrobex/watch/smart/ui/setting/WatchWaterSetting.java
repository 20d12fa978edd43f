/*
 * Encodes the drink-water reminder and sends it to the watch as one SET_WATER_STATE command.
 * setWaterRemind reads the on/off switch, the target and either the daily or the interval reminder
 * from a WaterRemind. It packs them into a little-endian byte payload and passes it to
 * sendWaterSetting. getTimeHHMM turns the interval start and end timestamps into hour and minute,
 * and interMap turns the interval length into a one-byte code.
 */
package com.velrobex.watch.smart.ui.setting;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watchapp.healthuikit.water.remind.DaiyRemind;
import com.velrobex.watchapp.healthuikit.water.remind.IntervalRemind;
import com.velrobex.watchapp.healthuikit.water.remind.WaterRemind;
import com.alvivik.wear.api.CMD;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class WatchWaterSetting {

    /**
     * Interval lengths of 30, 60, 120 and 180 map to codes 0 to 3; any other length has no entry
     * and is later sent as 0.
     */
    private static Map<Integer, Integer> interMap = new HashMap<>();
    static {
        interMap.put(30, 0);
        interMap.put(60, 1);
        interMap.put(120, 2);
        interMap.put(180, 3);
    }

    public static void setWaterRemind(WaterRemind remind, OnLeSendCallBack<byte[]> callBack) {
        // A null remind sends nothing, and the callback is never called.
        if (remind == null)
            return;
        // 数据格式: 开关(1) 模式(1, 00 每日 / 01 间隔) 目标(2) 时(1) 分(1) [结束时(1) 结束分(1)] 间隔(1)
        int isOpen = remind.isOpen()?01:00;
        byte open[] = DataUtil.intToByteLittle(isOpen, 1);
        // A closed reminder sends only the single switch byte, with no mode, target or times.
        if (isOpen == 00) {
            sendWaterSetting(open, callBack);
            return;
        }
        DaiyRemind daiyRemind = remind.getDaiyRemind();
        int goal = remind.getWaterTarget();
        // Until a reminder is chosen below, the mode and time fields stay -1 and are sent as
        // single bytes holding that value.
        int useToday = -1;
        int todayHour = -1;
        int todayMinute = -1;
        int intervalHourStart = -1;
        int intervalMinuteStart = -1;
        int intervalHours = -1;
        int intervalMinutes = -1;
        int intervalTime = 0;
        // Daily mode requires a non-null reminder with a set hour (not -1) that is checked.
        if (daiyRemind != null && daiyRemind.getHour() != -1 && daiyRemind.isCheck()) {
            useToday = daiyRemind.isCheck() ? 0 : -1;
            todayHour = daiyRemind.getHour();
            todayMinute = daiyRemind.getMinute();
        }
        IntervalRemind intervalRemind = remind.getIntervalRemind();
        if (intervalRemind != null && intervalRemind.getStartTime() != -1 && intervalRemind.isCheck()) {
            // This block runs after the daily one, so a checked interval reminder overrides a
            // checked daily one and sets the mode to 1.
            useToday = intervalRemind.isCheck() ? 0x01 : useToday;
            int hMsS[] = getTimeHHMM(intervalRemind.getStartTime());
            int hMsE[] = getTimeHHMM(intervalRemind.getEndTime());
            intervalHourStart = hMsS[0];
            intervalMinuteStart = hMsS[1];
            intervalHours = hMsE[0];
            intervalMinutes = hMsE[1];
            Integer val = interMap.get(intervalRemind.getInterval());
            intervalTime = val == null ? 0 : val.intValue();
        }
        byte[] isUse = DataUtil.intToByteLittle(useToday, 1);
        byte[] goalB = DataUtil.intToByteLittle(goal, 2);
        byte[] hours = DataUtil.intToByteLittle(todayHour, 1);
        byte[] minutes = DataUtil.intToByteLittle(todayMinute, 1);
        // Empty arrays let byteMergerAll keep the same call for both modes, with the end-time
        // fields simply adding no bytes in daily mode.
        byte[] hours2 = new byte[0];
        byte[] minutes2 = new byte[0];
        byte[] time = DataUtil.intToByteLittle(intervalTime, 1);
        // Only interval mode replaces the daily time with the interval start and adds the end
        // time. Daily mode sends 7 bytes (1+1+2+1+1+1); interval mode sends 9. For example,
        // interval 60 from 08:00 to 20:00 with target 2000 gives switch 1, mode 1, target in 2
        // bytes, 8, 0, 20, 0, code 1.
        if (useToday == 1) {
            hours = DataUtil.intToByteLittle(intervalHourStart, 1);
            minutes = DataUtil.intToByteLittle(intervalMinuteStart, 1);
            hours2 = DataUtil.intToByteLittle(intervalHours, 1);
            minutes2 = DataUtil.intToByteLittle(intervalMinutes, 1);
        }
        byte[] data;
        if (isOpen == 01) // 水提醒开启
            data = DataUtil.byteMergerAll(open, isUse, goalB, hours, minutes, hours2, minutes2, time);
        else
            data = open;
        sendWaterSetting(data, callBack);
    }

    private static void sendWaterSetting(byte[] data, OnLeSendCallBack<byte[]> callBack) {
        DataParams params = DataParams.build2AE4(CMD.SET_WATER_STATE, data);
        WearManager.wz().sendData(params, callBack);
    }

    /**
     * Calendar.getInstance uses the default time zone and locale, so the returned hour (0 to 23)
     * and minute are local wall-clock values of the millisecond timestamp.
     */
    private static int[] getTimeHHMM(long time) {
        int[] hm = new int[2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        hm[0] = calendar.get(Calendar.HOUR_OF_DAY);
        hm[1] = calendar.get(Calendar.MINUTE);
        return hm;
    }

}

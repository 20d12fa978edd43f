/*
 * Reads and writes the watch's sleep-schedule setting through WearManager as a small byte packet.
 * The six values, in this order, are: enabled flag, start hour, start minute, end hour, end minute
 * and notice flag. Results come back through OnSleepSettingCallBack, which has separate paths for
 * values and failure.
 */
package com.velrobex.watch.smart.sleep;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.api.CMD;

public class SleepSetting {

    /**
     * Sends a GET_SLEEP_SETTING request and maps each response byte, in order, onto the six
     * values. A null or empty body reports all zeros, and a body longer than six bytes would index
     * past the array and throw.
     */
    public void getSleepsSettingValue(OnSleepSettingCallBack callBack){
        DataParams params = DataParams.build2AE3(CMD.GET_SLEEP_SETTING, null);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>(){
            @Override
            public void onLeResponse(LeResponse<byte[]> leResponse) {
                byte[] values = leResponse.getBody();
                int[] value={0,0,0,0,0,0};
                if(values!=null && values.length!=0){
                    for (int i = 0; i < values.length; i++) {
                        value[i]=DataUtil.bytesIntLittle(DataUtil.readByteArry(values,i,1),1);
                    }
                }
                if(callBack!=null){
                    callBack.onValues(value[0],value[1],value[2],value[3],value[4],value[5]);
                }
            }

            @Override
            public void onLeFailure(int error, String msg) {
                if(callBack!=null){
                    callBack.onLeFailure(error,msg);
                }
            }
        });
    }

    /**
     * Each value is encoded as one little-endian byte, so only values from 0 to 255 fit unchanged.
     * For example, 22:30 to 07:00 with both flags on sends 1, 22, 30, 7, 0, 1.
     */
    public void setSleepSettingValue(int open,int startHour,int startMinute,int endHour,int endMinute,int openNotice,OnSleepSettingCallBack callBack){
        byte[] sopen = DataUtil.intToByteLittle(open, 1);
        byte[] openData = DataUtil.byteMergerAll(
                sopen,
                DataUtil.intToByteLittle(startHour, 1),
                DataUtil.intToByteLittle(startMinute, 1),
                DataUtil.intToByteLittle(endHour, 1),
                DataUtil.intToByteLittle(endMinute, 1),
                DataUtil.intToByteLittle(openNotice, 1));
        // When the schedule is turned off, only the single flag byte is sent and the times and
        // notice flag are dropped.
        if(open==0){
            openData=DataUtil.byteMergerAll(sopen);
        }
        DataParams params = DataParams.build2AE4(CMD.SET_SLEEP_SETTING, openData);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>(){
            @Override
            public void onLeResponse(LeResponse<byte[]> leResponse) {
               // On success the callback gets back the values that were sent, not values read from
               // the watch; a non-success response is reported as code 0 with "fail".
               if(leResponse.isSuccess()){
                   if(callBack!=null){
                       callBack.onValues(open,startHour,startMinute,endHour,endMinute,openNotice);
                   }
               }else{
                   if(callBack!=null){
                       callBack.onLeFailure(0,"fail");
                   }
               }
            }

            @Override
            public void onLeFailure(int error, String msg) {
                if(callBack!=null){
                    callBack.onLeFailure(error,msg);
                }
            }
        });
    }


    public interface OnSleepSettingCallBack{
        void onValues(int open,int startHour,int startMinute,int endHour,int endMinute,int openNotice);
        void onLeFailure(int code, String msg);
    }
}

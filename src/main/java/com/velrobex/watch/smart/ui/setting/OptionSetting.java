/*
 * Reads and writes the watch's brightness, raise-to-wake, sound and quick-setting options over the
 * wear link. Each method builds a DataParams from a CMD code and a payload of one-byte
 * little-endian fields, sends it through WearManager.wz().sendData, and turns the asynchronous
 * reply into a Setting callback. Getters use build2AE3 with no payload and parse the reply body.
 * Setters use build2AE4 and, on success, echo back the caller's own arguments rather than anything
 * read from the device. A transport failure forwards its code and message; a reply that is not
 * successful is reported as code 0 with "fail". Every callback may be null.
 */
package com.velrobex.watch.smart.ui.setting;

import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.OnSendCallBackIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.alvivik.wear.api.CMD;

public class OptionSetting {

    //获取亮度
    public void getBright(Setting.OnGetBrightCallBack callBack) {
        DataParams params = DataParams.build2AE3(CMD.GET_BRIGHT_SCREEN,null);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                byte[] data = response.getBody();
                // All three values start at 0, so a null body or one shorter than 3 bytes is
                // reported through onBrights as zeros, not as a failure.
                int value, up_screen, up_accs;
                value = up_screen = up_accs = 0;
                if (data != null && data.length >= 3) {
                    // Byte 0 holds brightness, byte 1 the up-screen value and byte 2 the up-acc
                    // value; each is decoded on its own as a 1-byte integer.
                    byte[] bright = DataUtil.readByteArry(data, 0, 1);
                    byte[] upScreen = DataUtil.readByteArry(data, 1, 1);
                    byte[] upAcc = DataUtil.readByteArry(data, 2, 1);
                    value = DataUtil.bytesIntLittle(bright, 1);
                    up_screen = DataUtil.bytesIntLittle(upScreen, 1);
                    up_accs = DataUtil.bytesIntLittle(upAcc, 1);
                }

                if (callBack != null)
                    callBack.onBrights(value, up_screen, up_accs);
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    /**
     * Sends the payload [0, value], where the leading 0 selects brightness within
     * SET_BRIGHT_SCREEN. On success it reports onBrights(value, 0, 0); the zeros are placeholders
     * because nothing is read back from the device.
     */
    public void setBrightProgress(final int value, final Setting.OnSetBrightCallBack callBack) {
        byte type[] = DataUtil.intToByteLittle(0, 1);
        byte progress[] = DataUtil.intToByteLittle(value, 1);
        byte[] data = DataUtil.byteMergerAll(type, progress);
        DataParams params = DataParams.build2AE4(CMD.SET_BRIGHT_SCREEN,data);
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                // A null callback drops the reply, but the command has already been sent.
                if(callBack == null)return;
                if(response.isSuccess()){
                    callBack.onBrights(value, 0, 0);
                }else{
                    callBack.onLeFailure(0,"fail");
                }

            }
            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    //亮屏命令
    public void setBrightUpScreen(final boolean open, final int value, final Setting.OnSetBrightCallBack callBack) {
        // The leading 1 selects the screen-on entry of the same SET_BRIGHT_SCREEN command, so the
        // payload is [1, value, on]; for example open=true, value=5 sends [1, 5, 1].
        byte type[] = DataUtil.intToByteLittle(1, 1);
        byte progress[] = DataUtil.intToByteLittle(value, 1);
        byte on[] = DataUtil.intToByteLittle(open ? 1 : 0, 1);
        byte[] data = DataUtil.byteMergerAll(type, progress, on);
        DataParams params = DataParams.build2AE4(CMD.SET_BRIGHT_SCREEN,data);
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                if(callBack == null)return;
                if (response.isSuccess()) {
                    // The result lands in the second and third onBrights slots, matching the
                    // positions getBright uses for up_screen and up_accs.
                    callBack.onBrights(0, value, open ? 1 : 0);
                } else {
                    callBack.onLeFailure(0, "fail");
                }

            }
            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    public void getSoundValues(final Setting.OnGetSoundCallBack callBack) {
        DataParams params = DataParams.build2AE3(CMD.GET_SOUND,null);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse<byte[]> response) {
                byte[] data = response.getBody();
                // Five zero defaults cover a body that is null or shorter than 5 bytes; otherwise
                // bytes 0 to 4 fill the five slots in order.
                int values[] = {0, 0, 0, 0, 0};
                if (data != null && data.length >= 5) {
                    for (int i = 0; i < values.length; i++)
                        values[i] = DataUtil.bytesIntLittle(DataUtil.readByteArry(data, i, 1), 1);
                }
                if (callBack != null)
                    callBack.onSounds(values[0], values[1], values[2], values[3], values[4]);
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    /**
     * Sends [type, value] under SET_SOUND, so the caller's type byte picks which sound entry
     * changes; on success the same pair is passed to onSounds.
     */
    public void setSoundValue(final int type, final int value, final Setting.OnSetSoundCallBack callBack) {
        byte typeb[] = DataUtil.intToByteLittle(type, 1);
        byte values[] = DataUtil.intToByteLittle(value, 1);
        byte[] data = DataUtil.byteMergerAll(typeb, values);
        DataParams params = DataParams.build2AE4(CMD.SET_SOUND,data);
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                if (callBack == null) return;
                if (response.isSuccess())
                    callBack.onSounds(type, value);
                else
                    callBack.onLeFailure(0, "fail");

            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    //设置震动和铃声
    public void setSoundOpenValue(final int ring, final int vibrate, final Setting.OnSetSoundCallBack callBack) {
        // Shares SET_SOUND with setSoundValue and is told apart by the leading selector 3; ring=1,
        // vibrate=0 sends [3, 1, 0].
        byte typeb[] = DataUtil.intToByteLittle(3, 1);
        byte ringb[] = DataUtil.intToByteLittle(ring, 1);
        byte vibrateb[] = DataUtil.intToByteLittle(vibrate, 1);
        byte[] data = DataUtil.byteMergerAll(typeb, ringb, vibrateb);
        DataParams params = DataParams.build2AE4(CMD.SET_SOUND,data);
        WearManager.wz().sendData(params, new OnSendCallBackIml() {
            @Override
            public void onLeResponse(LeResponse response) {
                if (callBack == null) return;
                if (response.isSuccess())
                    callBack.onSounds(ring, vibrate);
                else
                    callBack.onLeFailure(0, "fail");
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });

    }

    //获取快捷设置的状态
    public void getQuickValues(final Setting.OnQuickAcceCallBack callBack) {
        DataParams params = DataParams.build2AE3(CMD.GET_QUICK,null);
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            // The raw LeResponse is used, and only its status code reaches onAccess; the reply
            // body is not parsed.
            @Override
            public void onLeResponse(LeResponse response) {
                if (callBack != null)
                    callBack.onAccess(response.getCode());
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });
    }

    //设置快捷设置的状态
    public void setQuickValues(int values, final Setting.OnQuickAcceCallBack callBack) {
        // The whole quick-setting state goes in a single byte, and the reply's status code, not a
        // value read back, is passed to onAccess.
        DataParams params = DataParams.build2AE4(CMD.SET_QUICK, DataUtil.intToByteLittle(values, 1));
        WearManager.wz().sendData(params, new OnSendCallBackIml<byte[]>() {
            @Override
            public void onLeResponse(LeResponse response) {
                if (callBack != null)
                    callBack.onAccess(response.getCode());
            }

            @Override
            public void onLeFailure(int code, String message) {
                if (callBack != null)
                    callBack.onLeFailure(code, message);
            }
        });

    }
}

package com.velrobex.watch.smart.ui.setting;

/**
 * Callbacks of the watch options read and written by OptionSetting.
 */
public final class Setting {

    private Setting() {
    }

    public interface OnGetBrightCallBack {
        void onBrights(int maxBightness, int autoOff, int brightnessUpManual);

        void onLeFailure(int errorCode, String msg);
    }

    public interface OnSetBrightCallBack {
        void onBrights(int maxBightness, int autoOff, int brightnessUpManual);

        void onLeFailure(int errorCode, String msg);
    }

    public interface OnGetSoundCallBack {
        void onSounds(int sysValue, int ringValue, int mediaValue, int vibrateValue, int isOpen);

        void onLeFailure(int status, String mes);
    }

    public interface OnSetSoundCallBack {
        void onSounds(int type, int value);

        void onLeFailure(int status, String mes);
    }

    public interface OnQuickAcceCallBack {
        void onAccess(int access);

        void onLeFailure(int type, String text);
    }
}

/*
 * Plain mutable holder for training preferences: voice prompts, keeping the screen on, and a max
 * heart rate switch with its heart rate value.
 */
package com.velrobex.watch.smart.model.train;

// 训练参数设置
public class TrainSetting {
    private boolean openVoice;
    private boolean openScreenOn;
    private boolean isOpenMaxHeart;
    /**
     * Stored apart from isOpenMaxHeart; nothing here ties the value to the switch or limits its
     * range.
     */
    private int heartRate;

    public boolean isOpenMaxHeart() {
        return isOpenMaxHeart;
    }

    public void setOpenMaxHeart(boolean openMaxHeart) {
        isOpenMaxHeart = openMaxHeart;
    }

    public boolean isOpenVoice() {
        return openVoice;
    }

    public void setOpenVoice(boolean openVoice) {
        this.openVoice = openVoice;
    }

    public boolean isOpenScreenOn() {
        return openScreenOn;
    }

    public void setOpenScreenOn(boolean openScreenOn) {
        this.openScreenOn = openScreenOn;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public String toString() {
        // Prints all four fields by name.
        return "TrainSetting{" +
                "openVoice=" + openVoice +
                ", openScreenOn=" + openScreenOn +
                ", isOpenMaxHeart=" + isOpenMaxHeart +
                ", heartRate=" + heartRate +
                '}';
    }
}

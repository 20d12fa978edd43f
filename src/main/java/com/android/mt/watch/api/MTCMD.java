package com.android.mt.watch.api;

/**
 * Frame directions and command ids of the watch protocol (2 bytes: group, command), in the shape
 * of com.alvivik.wear.api.CMD, whose values it shares where both name the same command (time,
 * battery, find watch, switch dial, unbind, file headers, SPP). The history ids are the history
 * fields MTSendMessage.getHistory takes, read little-endian.
 */
public enum MTCMD {

    CMD_H_DIR(new byte[]{0x48}),
    CMD_J_DIR(new byte[]{0x4a}),
    /** First data byte of a reply that reports success. */
    CMD_SUCCESS(new byte[]{1}),

    CMD_SPP_OTA(new byte[]{6, 0x20}),
    CMD_SPP_MP3(new byte[]{6, 0x21}),
    CMD_SPP_DAIL(new byte[]{6, 0x22}),
    CMD_SPP_REC(new byte[]{6, 0x23}),
    CMD_SPP_VERCODE(new byte[]{6, 0x24}),

    //通知
    CMD_E11(new byte[]{3, 0x01}), //同步通知
    CMD_E12(new byte[]{3, 0x02}), //删除通知

    //读取
    CMD_E31(new byte[]{1, 0x01}), //闹钟列表
    CMD_E32(new byte[]{1, 0x02}), //切换表盘
    CMD_E33(new byte[]{1, 0x03}), //设备信息
    CMD_E34(new byte[]{1, 0x04}), //查找手表
    CMD_E35(new byte[]{1, 0x05}), //SD卡信息
    CMD_E36(new byte[]{1, 0x06}), //当前数据
    CMD_E37(new byte[]{1, 0x07}), //电量
    CMD_E310(new byte[]{1, 0x10}), //解除绑定
    CMD_E311(new byte[]{1, 0x11}), //取消文件传输
    CMD_E312(new byte[]{1, 0x12}), //文件列表
    CMD_E313(new byte[]{1, 0x13}), //删除某类全部文件
    //历史数据
    CMD_E314(new byte[]{1, 0x47}), //距离
    CMD_E315(new byte[]{1, 0x46}), //卡路里
    CMD_E316(new byte[]{1, 0x45}), //站立
    CMD_E317(new byte[]{1, 0x40}), //心率
    CMD_E318(new byte[]{1, 0x44}), //燃脂时间
    CMD_E319(new byte[]{1, 0x43}), //步数
    CMD_E320(new byte[]{1, 0x42}), //血压
    CMD_E321(new byte[]{1, 0x41}), //血氧

    //设置
    CMD_E41(new byte[]{2, 0x01}), //用户数据
    CMD_E42(new byte[]{2, 0x02}), //时间
    CMD_E43(new byte[]{2, 0x03}), //蓝牙名称
    CMD_E44(new byte[]{2, 0x04}), //天气
    CMD_E45(new byte[]{2, 0x05}), //闹钟
    CMD_E46(new byte[]{2, 0x06}), //删除文件

    //文件头
    CMD_E040(new byte[]{4, 0x20}), //ota
    CMD_E041(new byte[]{4, 0x21}), //mp3
    CMD_E042(new byte[]{4, 0x22}), //表盘
    CMD_E043(new byte[]{4, 0x23}), //文件校验

    //手表发起
    CMD_E51(new byte[]{5, 0x01}), //查找手机
    CMD_E52(new byte[]{5, 0x02}), //请求时间
    CMD_E53(new byte[]{5, 0x11}), //手表同意绑定
    CMD_E54(new byte[]{5, 0x20}); //文件接收完成

    private byte[] cmd;

    MTCMD(byte[] cmd) {
        this.cmd = cmd;
    }

    public byte[] getBytes() {
        return cmd;
    }

    /** The id read little-endian, as the history fields give it. */
    public int toInt() {
        int value = 0;
        for (int i = 0; i < cmd.length; i++) {
            value |= (cmd[i] & 0xff) << (8 * i);
        }
        return value;
    }
}

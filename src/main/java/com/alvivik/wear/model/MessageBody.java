/*
 * Holds one outgoing message: a transport mode, a channel, a framed byte payload and an optional
 * file path, and it can travel in a Parcel. The static builders fill it for a BLE characteristic
 * or an SPP channel. Most of them frame cmd and data through WearPacket.creatSingelPacket and keep
 * the packet's full bytes. Two further helpers produce JSON text, one with the current time and
 * one with phone info.
 */
package com.alvivik.wear.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MessageBody implements Parcelable {

    /**
     * These UUIDs follow the Bluetooth base UUID form and differ only in their 16-bit values, 2AE0
     * to 2AE4.
     */
    public final static UUID READ_CHARACT = UUID.fromString("00002ae2-0000-1000-8000-00805f9b34fb");

    public final static UUID CHANNEL_2AE0 = UUID.fromString("00002ae0-0000-1000-8000-00805f9b34fb");

    public final static UUID CHANNEL_2AE1 = UUID.fromString("00002ae1-0000-1000-8000-00805f9b34fb");

    public final static UUID CHANNEL_2AE3 = UUID.fromString("00002ae3-0000-1000-8000-00805f9b34fb");

    public final static UUID CHANNEL_2AE4 = UUID.fromString("00002ae4-0000-1000-8000-00805f9b34fb");


    /**
     * Values stored in model. LE_MODE goes with a characteristic UUID channel, and SPP_MODE with
     * an SPP address channel.
     */
    public final static int LE_MODE = 0x23;

    public final static int SPP_MODE = 0x24;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one order without
     * the other scrambles every field read back from the parcel.
     */
    protected MessageBody(Parcel in) {
        model = in.readInt();
        channel = in.readString();
        data = in.createByteArray();
        filePath = in.readString();
    }

    public static final Creator<MessageBody> CREATOR = new Creator<MessageBody>() {
        @Override
        public MessageBody createFromParcel(Parcel in) {
            return new MessageBody(in);
        }

        @Override
        public MessageBody[] newArray(int size) {
            return new MessageBody[size];
        }
    };

    public MessageBody() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(model);
        dest.writeString(channel);
        dest.writeByteArray(data);
        dest.writeString(filePath);
    }

    public int getModel() {
        return model;
    }

    public void setModel(int model) {
        this.model = model;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    private int model;//spp le
    private String channel; //uuid or spp address
    private byte[] data;

    /**
     * Set only by buildFileBody. It stays null for plain data bodies, and writeString carries that
     * null through the parcel.
     */
    private String filePath;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 整包业务数据
     */
    public static MessageBody buildDataBody(int model, UUID channelUUID, byte[] cmd, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(model);
        messageBody.setChannel(channelUUID.toString());
        // The stored payload is the complete framed packet from getTotal(), not the raw data
        // argument.
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    /**
     * 对文件进行拆包传输
     */
    public static MessageBody buildFileBody(int model, UUID channelUUID, byte[] cmd, String filePath, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(model);
        messageBody.setChannel(channelUUID.toString());
        // The file is not read here. Only its path is stored, while the framed packet carries just
        // cmd and data.
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setFilePath(filePath);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    /**
     * 对文件进行拆包传输
     */
    public static MessageBody buildFileBody(int model, String channelUUID, byte[] cmd, String filePath, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(model);
        // This overload stores the channel string unchanged, so an SPP address can be passed where
        // the other overload takes a UUID.
        messageBody.setChannel(channelUUID);
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setFilePath(filePath);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    /**
     * Framed packet for characteristic 2AE0 in LE mode. The build2AE1 to build2AE4 variants differ
     * only in the channel.
     */
    public static MessageBody build2AE0(byte[] cmd, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(LE_MODE);
        messageBody.setChannel(CHANNEL_2AE0.toString());
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    /**
     * 2AE1 业务传输
     */
    public static MessageBody build2AE1(byte[] cmd, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(LE_MODE);
        messageBody.setChannel(CHANNEL_2AE1.toString());
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    public static MessageBody build2AE3(byte[] cmd, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(LE_MODE);
        messageBody.setChannel(CHANNEL_2AE3.toString());
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    public static MessageBody build2AE4(byte[] cmd, byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(LE_MODE);
        messageBody.setChannel(CHANNEL_2AE4.toString());
        WearPacket packet = WearPacket.creatSingelPacket(cmd, data);
        messageBody.setData(packet.getTotal());
        return messageBody;
    }

    /**
     * Unlike the other builders, this one stores data as given without WearPacket framing, so it
     * only suits bytes that already form a complete packet.
     */
    public static MessageBody build2AE4(byte[] data) {
        MessageBody messageBody = new MessageBody();
        messageBody.setModel(LE_MODE);
        messageBody.setChannel(CHANNEL_2AE4.toString());
        messageBody.setData(data);
        return messageBody;
    }

    /**
     * Uses the current local time: time is Unix seconds, year is counted from 2000, month is
     * 1-based and week counts Sunday as 0. For example, a Saturday in year 2024 at Calendar month
     * index 5 gives year 24, month 6 and week 6.
     */
    public static String buildTimeJson() {
        long time;
        int year;
        int month;
        int day;
        int hour;
        int minutes;
        int second;
        int week;
        Calendar calendar = Calendar.getInstance();

        long millis = calendar.getTimeInMillis();
        time = millis / 1000;

        year = calendar.get(Calendar.YEAR) - 2000;
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        // Raw map holding a long for time and ints for the rest, so Gson writes all of them as
        // JSON numbers. HashMap leaves the key order in the output unspecified.
        Map map = new HashMap();
        map.put("time", time);
        map.put("week", week);
        map.put("year", year);
        map.put("month", month);
        map.put("day", day);
        map.put("hour", hour);
        map.put("minute", minutes);
        map.put("second", second);
        return new Gson().toJson(map);
    }

    /**
     * pn is the device model from Build.MODEL and tp is always 0. The mac key is added only for a
     * non-null, non-empty list.
     */
    public static String buildAppInfo(List<Integer> tellPhones) {
        Map map = new HashMap();
        map.put("pn", Build.MODEL);
        map.put("tp", 0);
        if (tellPhones != null && tellPhones.size() > 0) {
            map.put("mac", tellPhones);
        }
        return new Gson().toJson(map);
    }

    /**
     * The String overload puts mac without any check, even when the string is empty.
     */
    public static String buildAppInfo(String tellPhones) {
        Map map = new HashMap();
        map.put("pn", Build.MODEL);
        map.put("tp", 0);
        map.put("mac", tellPhones);
        return new Gson().toJson(map);
    }
}

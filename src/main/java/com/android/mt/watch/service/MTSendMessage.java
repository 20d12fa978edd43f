/*
 * Turns watch API calls into single packets and hands them to an ITransmission built over the
 * given communicator. Each packet is built by PacketFactory from one MTCMD command and a payload:
 * little-endian integers, a plain string, or a Gson JSON string. The id returned by sendData,
 * sendNotice, sendCMD, sendFile or sendSPPFile is wrapped in a SendStatus. Replies reach an
 * anonymous result-call subclass whose onResult fills an MTResult, either through onSuccess or by
 * parsing the reply JSON, and passes it to the caller's callback when one is given. File transfers
 * (OTA type 1, MP3 type 2, dial type 3) share activeSendType and activeSendId, so a new file send
 * is refused while the type is not -1; complete(), cancelSync and relese put both fields back to
 * -1.
 */
package com.android.mt.watch.service;

import com.android.mt.watch.api.DataFactory;
import com.android.mt.watch.api.MTCMD;
import com.android.mt.watch.api.MTCode;
import com.android.mt.watch.api.PacketFactory;
import com.android.mt.watch.callback.OnMTRequestCallBack;
import com.android.mt.watch.callback.OnSPPMTRequestCallBack;
import com.android.mt.watch.io.watch.ITransmission;
import com.android.mt.watch.io.watch.MTCommunicator;
import com.android.mt.watch.io.watch.MTTransmission;
import com.android.mt.watch.log.MTLog;
import com.android.mt.watch.model.MTAlarm;
import com.android.mt.watch.model.MTCurrentData;
import com.android.mt.watch.model.MTDailInf;
import com.android.mt.watch.model.MTDeleteFiles;
import com.android.mt.watch.model.MTDeviceInf;
import com.android.mt.watch.model.MTFileArr;
import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTLePacket;
import com.android.mt.watch.model.MTMP3Inf;
import com.android.mt.watch.model.MTOtaInf;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.model.MTUserData;
import com.android.mt.watch.model.NotifyParams;
import com.android.mt.watch.model.SendStatus;
import com.android.mt.watch.model.ValueItem;
import com.android.mt.watch.service.call.SendFileResultCall;
import com.android.mt.watch.service.call.SendResultCall;
import com.android.mt.watch.service.call.SendSPPFileResultCall;
import com.android.mt.watch.sound.SoundPoolUtil;
import com.android.mt.watch.utils.DataUtil;
import com.android.mt.watch.utils.HistoryParse;
import com.android.mt.watch.utils.PacketUtil;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Each interface method builds exactly one request packet; the only state kept between calls is
 * the transmission and the shared file-transfer slot.
 */
public class MTSendMessage implements IAPIMessage {
    /**
     * Created once in the constructor and set to null by relese, so every send, cancel or
     * cancelSync after relese fails on a null reference; relese must be the last call.
     */
    private ITransmission transmission;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. sendMP3 and sendSPPMP3 compare it with the size the MP3
     * model reports. The test is a strict greater-than, so a file of exactly this size is still
     * accepted.
     */
    private static final long MAX_FILE_SIZE = 10 * 1024 * 1024;
    // type and id of the file transfer in progress, -1 when idle
    private AtomicInteger activeSendType = new AtomicInteger(-1);
    /**
     * Holds the id that sendFile or sendSPPFile returned for the transfer in the slot. It is
     * written only after that call returns, so a refused caller in the meantime gets -1 as the id
     * in its SendStatus.
     */
    private AtomicLong activeSendId = new AtomicLong(-1L);

    /**
     * The MTTransmission wraps the communicator; this class never touches the communicator
     * directly.
     */
    public MTSendMessage(MTCommunicator communicator) {
        transmission = new MTTransmission(communicator);
    }

    @Override
    public long getSystemTime() {
        String json = DataFactory.creatTimeJson();
        return setCurrentTime(json, null).getId();
    }

    @Override
    public SendStatus setCurrentTime(String time, OnMTRequestCallBack callBack) {
        byte[] datas = time.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E42, datas);
        SendStatus status = new SendStatus();
        // complete is left empty because ordinary requests hold no shared state. onResult ignores
        // the result it receives and replaces it with the one onSuccess builds from the reply
        // packet. The same pattern repeats in every simple setter below.
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus setUserData(MTUserData data, OnMTRequestCallBack callBack) {
        // Packs a fixed 13-byte little-endian record, in this order: age, gender and height 1 byte
        // each, weight 2, steps 4, fat-burn time 2, then stand and hour type 1 each. For example,
        // weight 70 becomes the bytes 70, 0 and steps 1000 becomes 232, 3, 0, 0.
        byte[] datas = DataUtil.byteMergerAll(
                DataUtil.intToByteLittle(data.getAge(), 1),
                DataUtil.intToByteLittle(data.getGender(), 1),
                DataUtil.intToByteLittle(data.getHeight(), 1),
                DataUtil.intToByteLittle(data.getWeight(), 2),
                DataUtil.intToByteLittle(data.getSteps(), 4),
                DataUtil.intToByteLittle(data.getFatBurTime(), 2),
                DataUtil.intToByteLittle(data.getStand(), 1),
                DataUtil.intToByteLittle(data.getHourType(), 1));
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E41, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus syncNotice(NotifyParams params, OnMTRequestCallBack callBack) {
        // The whole NotifyParams object is serialized with Gson, so the field names of that model
        // become the JSON keys the watch receives.
        String json = new Gson().toJson(params);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E11, datas);
        SendStatus status = new SendStatus();
        // Notifications go through sendNotice rather than sendData; the reply is handled the same
        // way.
        status.setId(transmission.sendNotice(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus deleteNotice(NotifyParams params, OnMTRequestCallBack callBack) {
        // Deleting needs only the notification uid, sent as 4 little-endian bytes; every other
        // field of params is ignored.
        byte[] value = DataUtil.intToByteLittle(params.getUid(), 4);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E12, value);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendNotice(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus setWeather(String message, OnMTRequestCallBack callBack) {
        // The weather text is sent exactly as given; any JSON formatting must already be done by
        // the caller.
        byte[] datas = message.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E44, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus modyBluetoothName(String blename, OnMTRequestCallBack callBack) {
        // The new name's default-charset bytes are the whole payload of CMD_E43.
        byte[] datas = blename.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E43, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus switchWatchDail(int dailId, OnMTRequestCallBack callBack) {
        // The dial id goes out as 4 little-endian bytes on the command channel (sendCMD), not the
        // data channel.
        byte[] datas = DataUtil.intToByteLittle(dailId, 4);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E32, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus getAlarmList(OnMTRequestCallBack callBack) {
        // A query with no payload; the answer arrives only in the reply.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E31, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall<MTAlarm>(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult<MTAlarm> result, OnMTRequestCallBack callBack) {
                // The reply bytes are decoded as one MTAlarm JSON object. If Gson yields null, for
                // example for an empty reply, the untouched result is still passed to
                // onBleSuccess. A parse error or a reply with no data lands in the catch and is
                // reported as SEND_FAIL.
                try {
                    String json = new String(packet.getDatas());
                    MTAlarm alarmArr = new Gson().fromJson(json, MTAlarm.class);
                    if (alarmArr != null) {
                        result.setSuccessful(true);
                        result.setCode(1);
                        result.setBody(alarmArr);
                    }
                    if (callBack != null) {
                        callBack.onBleSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onBleFail(MTCode.SEND_FAIL, e);
                    }
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus setAlarmList(String alarms, OnMTRequestCallBack callBack) {
        // The alarm list must already be serialized by the caller; it is sent as-is under CMD_E45.
        byte[] datas = alarms.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E45, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {

            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }

            }
        }));
        return status;
    }

    @Override
    public SendStatus getDeviceInfo(OnMTRequestCallBack<MTDeviceInf> callBack) {
        // Another payload-less query; the device information comes back as JSON.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E33, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {

                // A device record with no MAC address throws at the upper-casing step; the catch
                // turns that into onBleFail with SEND_FAIL.
                try {
                    String json = new String(packet.getDatas());
                    MTDeviceInf deviceInf = new Gson().fromJson(json, MTDeviceInf.class);
                    if (deviceInf != null) {
                        // 统一一下蓝牙MAC地址
                        deviceInf.setMacAddress(deviceInf.getMacAddress().toUpperCase());
                        result.setSuccessful(true);
                        result.setCode(1);
                        result.setBody(deviceInf);
                    }
                    if (callBack != null) {
                        callBack.onBleSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onBleFail(MTCode.SEND_FAIL, e);
                    }
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus getHistory(int field, int day, OnMTRequestCallBack<MTHistory> callBack) {
        // map the requested history field to its command
        MTCMD cmd = null;
        // Only these eight field values are accepted, and each one maps to its own history
        // command.
        if (18177 == field) {
            cmd = MTCMD.CMD_E314;
        } else if (17921 == field) {
            cmd = MTCMD.CMD_E315;
        } else if (17665 == field) {
            cmd = MTCMD.CMD_E316;
        } else if (16385 == field) {
            cmd = MTCMD.CMD_E317;
        } else if (17409 == field) {
            cmd = MTCMD.CMD_E318;
        } else if (17153 == field) {
            cmd = MTCMD.CMD_E319;
        } else if (16897 == field) {
            cmd = MTCMD.CMD_E320;
        } else if (16641 == field) {
            cmd = MTCMD.CMD_E321;
        }

        // An unknown field sends nothing and returns a SendStatus whose id was never set, and the
        // callback is never called.
        if (cmd == null) {
            return new SendStatus();
        }
        // The day is sent as a single little-endian byte.
        MTLePacket packet = PacketFactory.creatSingelPacket(cmd, DataUtil.intToByteLittle(day, 1));
        SendStatus status = new SendStatus();
        // The history object is captured by the callback below and already carries the command's
        // int value and the day, so even a reply without samples identifies what was asked for.
        final MTHistory history = new MTHistory();
        history.setType(cmd.toInt());
        history.setDay(day);
        status.setId(transmission.sendCMD(packet, new SendResultCall<MTHistory>(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult<MTHistory> result, OnMTRequestCallBack callBack) {
                try {
                    byte[] sport = packet.getDatas();
                    ArrayList<ValueItem> vitems = new ArrayList<>();
                    // Samples are parsed only when the reply has more than one byte; a shorter
                    // reply leaves the history without datas.
                    if (sport != null && sport.length > 1) {
                        vitems.addAll(HistoryParse.parse(packet));
                        history.setDatas(vitems);
                        result.setBody(history);
                        result.setSuccessful(true);
                        result.setCode(1);
                    }
                    // These lines run for every reply that did not throw, so an empty reply is
                    // still delivered as successful with code 1.
                    result.setBody(history);
                    result.setSuccessful(true);
                    result.setCode(1);
                    if (callBack != null) {
                        callBack.onBleSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onBleFail(MTCode.SEND_FAIL, e);
                    }
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus onUnbindWatch(OnMTRequestCallBack callBack) {
        // Unbinding is a bare command; its reply is turned into a result through onSuccess.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E310, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus getFileLists(int type, OnMTRequestCallBack<MTFileArr> callBack) {
        // The file type is sent as one byte; the reply is one MTFileArr JSON object.
        byte[] datas = DataUtil.intToByteLittle(type, 1);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E312, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall<MTFileArr>(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult<MTFileArr> result, OnMTRequestCallBack callBack) {
                try {
                    String json = new String(packet.getDatas());
                    MTFileArr fileArr = new Gson().fromJson(json, MTFileArr.class);
                    // The parsed list is written to the log at error level before the null check,
                    // so a null parse is logged as the JSON null.
                    MTLog.e("文件列表: ", new Gson().toJson(fileArr));
                    if (fileArr != null) {
                        result.setSuccessful(true);
                        result.setCode(1);
                        result.setBody(fileArr);
                    }
                    if (callBack != null) {
                        callBack.onBleSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onBleFail(MTCode.SEND_FAIL, e);
                    }
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus deleteWatchFiles(MTDeleteFiles files, OnMTRequestCallBack callBack) {
        // count is taken from the model, not from uids.length, so whatever count the caller set is
        // sent unchanged.
        int count = files.getCount();
        int type = files.getType();
        int[] uids = files.getUids();
        byte[] datas = new byte[0];
        // Payload layout: count (1 byte), type (1 byte), then each uid as 2 little-endian bytes.
        // For example, count 2, type 3 and uids {5, 7} give the 6 bytes 2, 3, 5, 0, 7, 0.
        datas = DataUtil.byteMergerAll(datas, DataUtil.intToByteLittle(count, 1));
        datas = DataUtil.byteMergerAll(datas, DataUtil.intToByteLittle(type, 1));
        // A null uid array throws here, before anything is sent.
        for (int uid : uids) {
            datas = DataUtil.byteMergerAll(datas, DataUtil.intToByteLittle(uid, 2));
        }
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E46, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendData(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus deleteALLTypeFile(int type, OnMTRequestCallBack callBack) {
        // Deleting a whole type sends only that type byte under CMD_E313 on the command channel.
        byte[] datas = DataUtil.intToByteLittle(type, 1);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E313, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus sendOTA(MTOtaInf ota, OnMTRequestCallBack callBack) {

        // Atomically claims the transfer slot for type 1. If another transfer holds it, the
        // current type is passed to the callback as the failure code, and its id and type are
        // returned without sending anything.
        if (!activeSendType.compareAndSet(-1, 1)) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(ota);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E040, datas);
        SendStatus status = new SendStatus();
        // Writes the same 1 the compare-and-set already stored, so the slot value does not change.
        status.setType(1);
        activeSendType.set(status.getType());

        // The JSON header packet and the file path are both handed to sendFile, which returns the
        // id for this transfer.
        long id = transmission.sendFile(packet, ota.getFilePath(), new SendFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        // The id is recorded after sendFile returns so that refused callers can report which
        // transfer is running.
        activeSendId.set(id);
        return status;
    }

    /**
     * 发送WatchDail文件
     */

    @Override
    public SendStatus sendWatchDail(MTDailInf dailInf, OnMTRequestCallBack callBack) {


        // Same claim as sendOTA but for type 3. OTA, MP3 and dial transfers share the one slot, so
        // any two of them exclude each other.
        if (!activeSendType.compareAndSet(-1, 3)) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(dailInf);
        byte[] datas = json.getBytes();
        // The dial JSON header goes under CMD_E042, and sendFile sends the file at the model's
        // path.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E042, datas);
        SendStatus status = new SendStatus();
        status.setType(3);
        activeSendType.set(status.getType());

        long id = transmission.sendFile(packet, dailInf.getFilePath(), new SendFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

                // Frees the slot so the next transfer can claim it.
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        activeSendId.set(id);
        return status;
    }

    /**
     * 发送MP3文件
     */

    @Override
    public SendStatus sendMP3(MTMP3Inf mp3, OnMTRequestCallBack callBack) {

        // This early check makes a busy slot report "sending file" before the size check can
        // report "File too large".
        if (activeSendType.get() != -1) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        // The size comes from the MP3 model, not from the file on disk. For example, a reported
        // size of 10,485,761 fails with code 11, nothing is sent, and the slot stays free.
        if (mp3.getSize() > MAX_FILE_SIZE) {
            if (callBack != null) {
                callBack.onBleFail(11, new Throwable("File too large"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(mp3);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E041, datas);
        SendStatus status = new SendStatus();
        status.setType(2);
        // The earlier get() check only reads the slot, and another thread can claim it before this
        // point. This compare-and-set is what actually takes the slot for type 2.
        if (!activeSendType.compareAndSet(-1, status.getType())) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }
        long id = transmission.sendFile(packet, mp3.getFilePath(), new SendFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

                // Releases the MP3 claim so another file can be sent.
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        activeSendId.set(id);
        return status;
    }

    @Override
    public SendStatus getCurrentData(OnMTRequestCallBack<MTCurrentData> callBack) {
        // A payload-less query whose reply is one MTCurrentData JSON object, handled like the
        // alarm and device queries.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E36, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall<MTCurrentData>(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult<MTCurrentData> result, OnMTRequestCallBack callBack) {
                try {
                    String json = new String(packet.getDatas());
                    MTCurrentData currentData = new Gson().fromJson(json, MTCurrentData.class);
                    if (currentData != null) {
                        result.setSuccessful(true);
                        result.setCode(1);
                        result.setBody(currentData);
                    }
                    if (callBack != null) {
                        callBack.onBleSuccess(result);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callBack != null) {
                        callBack.onBleFail(MTCode.SEND_FAIL, e);
                    }
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus findWatch(boolean start, OnMTRequestCallBack callBack) {
        // One byte: 1 starts the find-watch action and 0 stops it.
        final byte[] datas = DataUtil.intToByteLittle(start ? 1 : 0, 1);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E34, datas);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus getSDCardInfo(OnMTRequestCallBack callBack) {
        // A payload-less query to the watch.
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E35, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                byte[] data = packet.getDatas();
                // Only the first reply byte is used; it is read as a little-endian integer and
                // delivered as the result code, and no body is set.
                byte[] code = DataUtil.readByteArry(data, 0, 1);
                DataUtil.readByteArry(data, 2, data.length);
                result.setCode(DataUtil.bytesIntLittle(code, 1));
                result.setSuccessful(true);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus getWatchBatty(OnMTRequestCallBack callBack) {
        final MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E37, null);
        SendStatus status = new SendStatus();
        status.setId(transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                // The value is pulled out of the reply by PacketUtil.getPacketCode and delivered
                // only as the result's code; the result is always marked successful and has no
                // body.
                int code = PacketUtil.getPacketCode(packet);
                result.setCode(code);
                result.setSuccessful(true);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        }));
        return status;
    }

    @Override
    public SendStatus sendSPPWatchDail(MTDailInf dailInf, OnSPPMTRequestCallBack callBack) {
        // The SPP dial send claims the same slot as the BLE transfers, so a BLE and an SPP
        // transfer can never be claimed at the same time.
        if (!activeSendType.compareAndSet(-1, 3)) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(dailInf);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_SPP_DAIL, datas);
        SendStatus status = new SendStatus();
        status.setType(3);
        activeSendType.set(status.getType());

        // It differs from sendWatchDail only in the command, sendSPPFile and the SPP result-call
        // type; slot handling is identical.
        long id = transmission.sendSPPFile(packet, dailInf.getFilePath(), new SendSPPFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

                // Frees the shared slot when the SPP transfer completes.
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        activeSendId.set(id);
        return status;
    }

    @Override
    public SendStatus sendSPPMP3(MTMP3Inf mp3, OnSPPMTRequestCallBack callBack) {

        // The same busy-then-size ordering as sendMP3, reporting through the SPP callback.
        if (activeSendType.get() != -1) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        // Same 10,485,760-byte limit and failure code 11 as the BLE MP3 path.
        if (mp3.getSize() > MAX_FILE_SIZE) {
            if (callBack != null) {
                callBack.onBleFail(11, new Throwable("File too large"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(mp3);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_SPP_MP3, datas);
        SendStatus status = new SendStatus();
        status.setType(2);
        // The read-only check above can race with another sender, so this compare-and-set is the
        // real claim of type 2.
        if (!activeSendType.compareAndSet(-1, status.getType())) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }
        long id = transmission.sendSPPFile(packet, mp3.getFilePath(), new SendSPPFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

                // Frees the shared slot when the SPP MP3 transfer completes.
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        activeSendId.set(id);
        return status;
    }

    @Override
    public SendStatus sendSPPOTA(MTOtaInf ota, OnSPPMTRequestCallBack callBack) {

        // Claims type 1 for the SPP OTA transfer; if it fails, nothing is built or sent.
        if (!activeSendType.compareAndSet(-1, 1)) {
            if (callBack != null) {
                callBack.onBleFail(activeSendType.get(), new Throwable("sending file"));
            }
            return new SendStatus(activeSendId.get(), activeSendType.get());
        }

        String json = new Gson().toJson(ota);
        byte[] datas = json.getBytes();
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_SPP_OTA, datas);
        SendStatus status = new SendStatus();
        status.setType(1);
        activeSendType.set(status.getType());

        // The OTA JSON header under CMD_SPP_OTA and the file path go to sendSPPFile.
        long id = transmission.sendSPPFile(packet, ota.getFilePath(), new SendSPPFileResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {
                // Frees the shared slot when the SPP OTA transfer completes.
                activeSendType.set(-1);
                activeSendId.set(-1L);
            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        activeSendId.set(id);
        return status;
    }

    @Override
    public void relese() {
        // The transmission is released before the reference is dropped; the slot is then cleared
        // so no refusal state outlives the instance.
        transmission.release();
        transmission = null;
        activeSendType.set(-1);
        activeSendId.set(-1L);
    }

    @Override
    public long findMoble(boolean call) {
        // Plays or stops a local sound through the SoundPoolUtil singleton; nothing is sent to the
        // watch, so -1 is returned in place of a send id.
        if (call) {
            SoundPoolUtil.getInstance().play();
        } else {
            SoundPoolUtil.getInstance().stop();
        }
        return -1;
    }
    @Override
    public void cancel(long sendid) {
        // Only forwards the id to the transmission. The slot is not touched here; it is freed only
        // if the transmission then calls complete, or by cancelSync or relese.
        transmission.cancel(sendid);
    }

    @Override
    public SendStatus cancelSync(int fileType, OnMTRequestCallBack callBack) {

        // The slot is cleared before the cancel command is even sent, so a new file send can be
        // claimed while the watch's reply to this cancel is still pending.
        activeSendType.set(-1);
        activeSendId.set(-1L);

        // The file type to cancel is sent as one byte under CMD_E311. The returned status carries
        // only the id; its type is never set.
        byte[] datas = DataUtil.intToByteLittle(fileType, 1);
        MTLePacket packet = PacketFactory.creatSingelPacket(MTCMD.CMD_E311, datas);
        SendStatus status = new SendStatus();
        long id = transmission.sendCMD(packet, new SendResultCall(packet, callBack) {
            @Override
            public void complete(MTLePacket packet) {

            }

            @Override
            public void onResult(MTLePacket packet, MTResult result, OnMTRequestCallBack callBack) {
                result = onSuccess(packet);
                if (callBack != null) {
                    callBack.onBleSuccess(result);
                }
            }
        });
        status.setId(id);
        return status;
    }

}

/*
 * Uploads a list of music files to the connected watch one at a time, reporting connection state,
 * progress, success and failure to an OnSendMusicListener. postMusic checks the link, the list and
 * the first file, then builds a JSON header with the track's name and size. It passes that header
 * to sendFile, which picks the SPP or the other WearManager transfer. Each success saves the track
 * as sent, removes it from the caller's list and calls postMusic again on the rest. setMusicList
 * should run first, since it fills total, which success reports, and resets currMusics.
 */
package com.velrobex.watch.ui.music;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.common.util.DataUtil;
import com.velrobex.watch.music.MTMusicPlayer;
import com.velrobex.watch.music.model.Music;
import com.velrobex.watch.smart.WearManager;
import com.velrobex.watch.smart.callback.OnLeSendCallBack;
import com.velrobex.watch.smart.client.DataParams;
import com.velrobex.watch.smart.client.iml.ICallIml;
import com.velrobex.watch.smart.model.LeResponse;
import com.velrobex.watch.smart.server.request.ICall;
import com.alvivik.wear.api.CMD;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class SendMusicPresener {




    /**
     * Full list from setMusicList, reported whole on success. currMusics gains one entry each time
     * a track starts, so its size is the 1-based position of the track being sent.
     */
    private List<Music> total = new ArrayList<>();
    private List<Music> currMusics = new ArrayList<>();
    /**
     * True from the start of an upload until success, failure or cancel; the UI reads it to decide
     * whether leaving needs confirmation.
     */
    private AtomicBoolean isSending = new AtomicBoolean(false);

    public void setMusicList(List<Music> musics) {


        if (null == musics) {
            return;
        }

        total.clear();
        total.addAll(musics);

        currMusics.clear();


    }


    public boolean setIsSending() {

        return isSending.get();

    }

    /**
     * The call of the upload in flight, kept so onCancel can stop it.
     */
    private ICall iCall;

    public ICall postMusic(final List<Music> musics, final boolean isSpp, final OnSendMusicListener listener) {

        // A link that is still being set up counts as not connected.
        if (!WearManager.wz().isConnected() || WearManager.wz().isConnecting()) {

            if (listener != null) {

                listener.onSendFail(0, "device disconnect");

            }

            // Each early return gives a call wrapping null and leaves isSending as it was.
            return new ICallIml(null);

        }

        if (null == musics || musics.size() == 0) {


            if (listener != null) {

                listener.onSendFail(0, "file list null");

            }

            return new ICallIml(null);

        }

        final Music music = musics.get(0);

        final File file = new File(music.getFilepath());


        if (!file.exists()) {

            if (listener != null) {
                listener.onSendFail(0, "file not exits");
            }

            return new ICallIml(null);
        }


        isSending.set(true);

        currMusics.add(music);


        String typeStr = null;

        try {

            String fileName = file.getName();

            // With no dot, lastIndexOf gives -1 and substring throws, so the catch leaves typeStr
            // null and .mp3 is used. Example: file song.flac for a track named Rain is sent as
            // Rain.flac.
            typeStr = fileName.substring(fileName.lastIndexOf("."));

        } catch (Exception e) {
            e.printStackTrace();
        }

        Map map = new HashMap();
        map.put("type", 2);
        map.put("name", music.getName() + (TextUtils.isEmpty(typeStr) ? ".mp3" : typeStr));
        map.put("size", file.length());

        String json = new Gson().toJson(map);

        Log.e("postMusic: ", json);

        return iCall = sendFile(isSpp, json.getBytes(), file.getPath(), new OnLeSendCallBack() {
            @Override
            public void onChanged(int state) {
                if (listener != null) {
                    listener.onConnect(state);
                }
            }

            @Override
            public void onLeResponse(LeResponse response) {
                if (response.getCode() == LeResponse.SUCCESS) {

                    music.setHasSend(true);

                    MTMusicPlayer.music().onSaveMusic(music);

                    // Removes the sent track from the caller's list, so its new head is the next
                    // track to send.
                    musics.remove(0);

                    if (musics.size() == 0) {

                        isSending.set(false);
                        if (listener != null) {
                            listener.onSendSuccess(total);
                        }
                        return;
                    }


                    // Cleared before recursing because postMusic sets it again only after its
                    // checks pass; if they fail, it stays false and onSendFail is called.
                    isSending.set(false);
                    postMusic(musics, isSpp, listener);
                } else {

                    isSending.set(false);


                    if (listener != null) {
                        listener.onSendFail(0, "send =====fail");
                    }

                }

            }

            @Override
            public void onLeProgress(long total, long progress, long index) {

                if (listener != null) {

                    listener.onProgress(currMusics, music, total, progress, index);

                }

            }

            @Override
            public void onLeFailure(int code, String des) {

                isSending.set(false);


                if (listener != null) {

                    listener.onSendFail(code, des);

                }


            }
        });
    }

    /**
     * Both branches store the returned call in iCall and differ only in transport and command
     * bytes.
     */
    private ICall sendFile(boolean isSpp, byte[] headCmds, String filepath, OnLeSendCallBack back) {

        if (isSpp) {

            return iCall = WearManager.wz().sendSppFile(CMD.CMD_SPP_MP3.getBytes(), headCmds, filepath, back);

        } else {

            return iCall = WearManager.wz().sendFile(CMD.MP3.getBytes(), headCmds, filepath, back);

        }

    }


    public void onCancel() {

        // Same value as the type field of the upload header.
        int typev = 2;

        final byte[] type = DataUtil.intToByteLittle(typev, 1);

        WearManager.wz().sendData(DataParams.build2AE3(CMD.CANCEL_FILE, type), null);


        // Resetting currMusics makes a later run count positions from zero again.
        currMusics.clear();

        if (null != iCall) {
            iCall.cancel();
            iCall = null;
        }

        isSending.set(false);


    }


    public interface OnSendMusicListener {


        void onConnect(int state);

        void onSendSuccess(List<Music> musics);

        void onProgress(List<Music> currMusics, Music currMusic, long total, long progress, long index);

        void onSendFail(int code, String des);


    }


}

/*
 * Downloads a list of dial archives one at a time, starting each download from the success
 * callback of the one before. The caller's list is used up: each finished entry gets its local
 * path, is added to tempFiles and is removed from index 0. When the list is empty, onComplete
 * receives a copy of the collected entries; a failure ends the chain and discards them.
 */
package com.velrobex.watch.smart.server.dial;

import android.util.Log;

import com.google.gson.Gson;
import com.velrobex.watch.smart.ui.dial.presener.DialLzmaUrl;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;

import java.util.ArrayList;
import java.util.List;

public class DownLoadDial {

    public interface OnDownDialLzmaListener {
        void onDowloaded(DialLzmaUrl leFile);

        void onComplete(List<DialLzmaUrl> files);

        void onDownFailed(DialLzmaUrl leFile, int code, String msg);

        void onDownProgress(DialLzmaUrl leFile, long max, long pro, long unit);
    }

    private DownLoadTask loadTask;
    private List<DialLzmaUrl> tempFiles = new ArrayList<>();

    public void onDownLoad(final List<DialLzmaUrl> lzmaUrls, final OnDownDialLzmaListener listener) {
        // A null or empty list is reported as a failure with a null file and code 0.
        if (lzmaUrls == null || lzmaUrls.size() == 0) {
            if (listener != null) {
                listener.onDownFailed(null, 0, "not file");
            }
            return;
        }
        final DialLzmaUrl f = lzmaUrls.get(0);
        DownLoadinfo inf = new DownLoadinfo();
        inf.setFileName(f.getLzmaName());
        inf.setUrl(f.getUrl());
        inf.setFolderPath(f.getLocalFolder());
        Log.e("开始下载: ","inf==="+ new Gson().toJson(inf));
        // Replaced on each step, so cancel always stops the download currently in progress.
        loadTask = DownLoadClient.downLoad(inf, new OnDownLoadListener() {
            @Override
            public void onDownSuccess(DownLoadinfo i, Object o) {
                f.setLocalPath(i.getFilePath());
                tempFiles.add(f);
                if (listener != null) {
                    listener.onDowloaded(f);
                }
                // The finished entry is removed only after the listener is notified, so the
                // caller's list shrinks as downloads succeed.
                lzmaUrls.remove(0);
                if (lzmaUrls.size() == 0) {
                    if (listener != null) {
                        // A copy is handed out because tempFiles is cleared straight after; with a
                        // null listener the buffer is not cleared here.
                        listener.onComplete(new ArrayList<>(tempFiles));
                        tempFiles.clear();
                    }
                } else {
                    // Starts the next file, which is again at index 0 after the remove.
                    onDownLoad(lzmaUrls, listener);
                }
            }

            @Override
            public void onDownFailed(int code, Throwable throwable) {
                // Entries downloaded earlier are dropped, and the failed entry stays at the head
                // of the caller's list.
                tempFiles.clear();
                if (listener != null) {
                    listener.onDownFailed(f, code, throwable.getMessage());
                }
            }

            @Override
            public void onDownProgress(long max, long pro, long unit) {
                if (listener != null) {
                    listener.onDownProgress(f, max, pro, unit);
                }
            }
        });
    }


    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel();
        }
        // Also empties the collected entries, so a later run starts with an empty buffer.
        tempFiles.clear();
    }
}

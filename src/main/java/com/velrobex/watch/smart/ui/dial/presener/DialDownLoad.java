/*
 * Downloads a list of dial files one at a time through DownLoadClient and reports each finished
 * file, progress and failures to a listener. Each call takes the head of the list. Its success
 * callback records the local path, removes that head from the caller's list and calls onDownLoad
 * again for the rest, so the list is used up as the chain runs. Finished entries collect in
 * tempFiles until the last one, when the whole set goes to onComplete. Only the task of the file
 * in flight is kept, and that is the one cancel stops.
 */
package com.velrobex.watch.smart.ui.dial.presener;

import android.util.Log;

import com.google.gson.Gson;
import com.bralelio.net.download.DownLoadClient;
import com.bralelio.net.download.DownLoadTask;
import com.bralelio.net.download.DownLoadinfo;
import com.bralelio.net.download.OnDownLoadListener;

import java.util.ArrayList;
import java.util.List;

public class DialDownLoad {
    private DownLoadTask loadTask;
    private List<DialLzmaUrl> tempFiles = new ArrayList<>();

    /**
     * An empty or null list is reported as a failure with a null entry and code 0, and no download
     * starts.
     */
    public void onDownLoad(List<DialLzmaUrl> lzmaUrls, OnDownDialLzmaListener listener) {
        if (lzmaUrls == null || lzmaUrls.size() == 0) {
            if (listener != null) listener.onDownFailed(null, 0, "not file");
            return;
        }
        DialLzmaUrl urlf = lzmaUrls.get(0);
        DownLoadinfo inf = new DownLoadinfo();
        inf.setFileName(urlf.getLzmaName());
        inf.setUrl(urlf.getUrl());
        inf.setFolderPath(urlf.getLocalFolder());
        Log.e("开始下载: ", "inf===" + new Gson().toJson(inf));
        loadTask = DownLoadClient.downLoad(
                inf,
                new OnDownLoadListener() {
                    @Override
                    public void onDownSuccess(DownLoadinfo downloadinfo, Object data) {
                        urlf.setLocalPath(downloadinfo.getFilePath());
                        // tempFiles holds only the files of the current chain; it is emptied
                        // when the chain ends.
                        tempFiles.add(urlf);
                        if (listener != null) listener.onDowloaded(urlf);
                        // Removing the head changes the caller's list; with two entries, the
                        // second success leaves it empty and ends the chain.
                        lzmaUrls.remove(0);
                        if (lzmaUrls.size() == 0) {
                            if (listener != null) {
                                // A copy is passed so that clearing tempFiles below does not empty
                                // the list the listener received.
                                listener.onComplete(new ArrayList<>(tempFiles));
                                lzmaUrls.clear();
                            }
                            tempFiles.clear();
                            return;
                        }
                        onDownLoad(lzmaUrls, listener);
                    }

                    @Override
                    public void onDownProgress(final long current, final long total,
                                               final long remaining) {
                        if (listener != null) {
                            listener.onDownProgress(urlf, current, total, remaining);
                        }
                    }

                    @Override
                    public void onDownFailed(int code, final Throwable e) {
                        // A failure stops the chain: the entries not yet downloaded stay in the
                        // caller's list and no next download starts.
                        tempFiles.clear();
                        if (listener != null) listener.onDownFailed(urlf, code, e.getMessage());
                    }
                });
    }

    public void cancel() {
        if (loadTask != null) {
            loadTask.cancel();
        }
    }

    public interface OnDownDialLzmaListener {
        void onComplete(List<DialLzmaUrl> urls);

        void onDowloaded(DialLzmaUrl url);

        void onDownFailed(DialLzmaUrl url, int code, String error);

        void onDownProgress(DialLzmaUrl url, long current, long total, long remaining);
    }
}

package com.music.musicplayer.net.down;

import com.music.musicplayer.data.Music;
import com.velrobex.watch.music.net.download.DownLoadClient;
import com.velrobex.watch.music.net.download.DownLoadinfo;
import com.velrobex.watch.music.net.download.OnDownLoadListener;

import java.io.File;

/**
 * Downloads one song from its uri into the folder as "name.mp3", through the main program's
 * download client. A song already in the folder is not fetched again: it fails with DOWN_EXISTS.
 */
public class DownMusicTask implements Runnable {
    /** The song's file is already in the folder. */
    public static final int DOWN_EXISTS = 11;

    private final Music music;
    private final String folder;
    private final OnDownMusicListener listener;

    public DownMusicTask(Music music, String folder, OnDownMusicListener listener) {
        this.music = music;
        this.folder = folder;
        this.listener = listener;
    }

    @Override
    public void run() {
        File file = new File(folder, music.getName() + ".mp3");
        if (file.exists()) {
            if (listener != null) listener.onFail(DOWN_EXISTS, new Throwable(file.getPath() + " exists"));
            return;
        }
        DownLoadinfo info = new DownLoadinfo();
        info.setUrl(music.getUri());
        info.setFolderPath(folder);
        info.setFileName(file.getName());
        DownLoadClient.downLoad(info, new OnDownLoadListener<DownLoadinfo>() {
            @Override
            public void onDownProgress(long total, long current, long speed) {
                if (listener != null) listener.onProgress(total, current, speed);
            }

            @Override
            public void onDownSuccess(DownLoadinfo info, DownLoadinfo data) {
                music.setFilepath(info.getFilePath());
                music.setSize(info.getContentLength());
                if (listener != null) listener.onComplete(music, info.getFilePath());
            }

            @Override
            public void onDownFailed(int code, Throwable throwable) {
                if (listener != null) listener.onFail(code, throwable);
            }
        });
    }
}

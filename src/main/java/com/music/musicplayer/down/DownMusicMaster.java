/*
 * Queues music downloads on a shared pool and relays DownFileTask's callbacks to the main thread
 * through one static Handler. onDownMusic skips the download when savePath/name plus the url's
 * extension already exists, and reports success at once on the calling thread. Otherwise it builds
 * a BaseFileInfo for the track, announces queuing, and hands a DownFileTask to the pool. Because
 * the handler is static, release drops pending callbacks for every instance.
 */
package com.music.musicplayer.down;

import android.os.Handler;
import android.os.Looper;

import com.music.musicplayer.cache.AbsDownMusic;
import com.music.musicplayer.cache.OnMusicDownListener;
import com.music.musicplayer.data.Music;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 下载管理器
 */

public class DownMusicMaster extends AbsDownMusic
{
    /**
     * Five threads named music-thread, shared by all instances; each one only runs
     * DownFileTask.run, which enqueues its call and returns.
     */
    private static ExecutorService executorService = Executors.newFixedThreadPool(5,
            new ThreadFactory()
            {
                @Override
                public Thread newThread(Runnable r)
                {
                    return new Thread(r, "music-thread");
                }
            });
    private String musicPath = "";
    /**
     * Main-looper handler shared by all instances; every download callback to the listener is
     * posted through it.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 初始化传入下载路径
     *
     * @param musicPath 保存路径
     */
    public DownMusicMaster(String musicPath)
    {
        this.musicPath = musicPath;
    }

    public String getMusicPath(){
        return musicPath;
    }

    @Override
    public void onDownMusic(Music mus)
    {
        onDownMusic(mus,null);
    }

    @Override
    public void release()
    {
        // Removes all pending posts on the shared handler, including those from other instances;
        // downloads already under way keep running.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDownMusic(final Music mus, final OnMusicDownListener onMusicDownListener)
    {
        // Creates the download folder first; BaseFileInfo.setSavePath below would also create it.
        File file = new File(musicPath);
        if (!file.exists())
        {
            file.mkdirs();
        }

        final BaseFileInfo info = new BaseFileInfo();
        info.setName(mus.getName());
        info.setUrl(mus.getUri());
        info.setSavePath(musicPath);


        String url = mus.getUri();
        // The name must match the one DownFileTask builds: the name plus everything from the url's
        // last '.', e.g. "Song" and .../x.mp3 give "Song.mp3". DownFileTask uses the url after
        // redirects, so the two names can differ.
        String nameConn = mus.getName()+ ""+url
                .substring(url.lastIndexOf("."),url .length());
        File fileExist = new File(musicPath, nameConn);
        if (fileExist.exists())
        {
            if (onMusicDownListener != null)
            {
                //如果已经存在，直接回调
                info.setSavePath(fileExist.getPath());
                // The listener gets the BaseFileInfo with savePath set to the existing file, on
                // the calling thread rather than through the handler.
                onMusicDownListener.onSuccess(info);
            } else
            { if (onMusicDownListener != null)
                {
                    onMusicDownListener.show(1, "歌曲已下载在本地");
                }
            }
            return;
        }


        if (onMusicDownListener != null)
        {
            // State 2 marks the track as queued and is sent on the calling thread before the task
            // runs.
            onMusicDownListener.show(2, "歌曲已添加下载队列中...");
        }

        // Every callback below is posted to the main looper, so listener methods run there in the
        // order they were posted.
        executorService.execute(new DownFileTask<>(info, new OnDownFileListener<BaseFileInfo>()
        {
            @Override
            public void onDownding(final int filesize, final int length, final int currtlenth, final BaseFileInfo baseFileInfo)
            {
                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onMusicDownListener != null)
                        {
                            // This passes the info built here, not the task's copy; the argument
                            // order gives the listener's max the total size, process the chunk
                            // length and len the running total.
                            onMusicDownListener.onProgress(info, filesize, length, currtlenth);
                        }
                    }
                });

            }

            @Override
            public void onFail(final Throwable error)
            {

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (onMusicDownListener != null)
                        {
                            onMusicDownListener.onFail(error);
                        } else
                        {
                            if (onMusicDownListener != null)
                            {
                                onMusicDownListener.show(3, "下载失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onSuccess(final BaseFileInfo baseFileInfo)
            {

                handler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {

                        if (onMusicDownListener != null)
                        {
                            // The listener receives the task's info, whose save path now points at
                            // the downloaded file.
                            onMusicDownListener.onSuccess(baseFileInfo);
                        } else
                        {
                            if (onMusicDownListener != null)
                            {
                                onMusicDownListener.show(3, "下载成功");
                            }
                        }
                    }
                });
            }
        }));
    }
}

/*
 * Turns music addresses into something a player can open: a local file, a loopback address served
 * by the proxy object, or the address unchanged. init must run before getMusicUri, isCached or the
 * listener methods, because they all use proxyServer, which stays null until init succeeds. The
 * storage folder comes from the subclass's cachePath, with the app's internal files/music folder
 * as the fallback. Registering and removing listeners both lock on the proxy object's b field, so
 * the two cannot interleave.
 */
package com.music.musicplayer.cache;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.file.Md5FileNameGenerator;

import f.d.a.c_2;
import f.d.a.f_2;
import f.d.a.m;
import f.d.a.q;
import f.d.a.r.e_2;
import f.d.a.r.g_2;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Objects;

/**
 * 缓存音乐，接口
 */

public abstract class AbsMusicCache
{
    private static final String TAG = "AbsMusicCache: ";


    /**
     * Created in init; it stays null if init was never called or threw before this assignment.
     */
    private f_2 proxyServer;
    /**
     * 获得音乐播放的uri
     * @param url 声音
     * @param isCache true:边下边播。否则，不缓存
     */
    public String getMusicUri(String url, boolean isCache) {
        // A null url yields an empty string rather than null.
        if (url == null) return "";
        // Anything that does not start with "http", such as a content URI or a file path, is
        // returned unchanged whatever isCache says; "https" addresses match this prefix and go on.
        if (!url.startsWith("http")){
            return url;
        }
        // With isCache false, or when neither branch below is taken, the original url is returned
        // as given.
        if (isCache) {
            if (proxyServer.d(url)) {
                // 已缓存：使用本地文件，并刷新其使用记录
                c_2 config = proxyServer.h;
                File file = new File(config.a, config.b.generate(url));
                e_2 diskUsage = (e_2) proxyServer.h.c;
                diskUsage.b.submit(diskUsage.new a(file));
                url = Uri.fromFile(file).toString();
            } else if (proxyServer.c()) {
                // 未缓存：通过本地代理边下边播
                String encodedUrl;
                try {
                    encodedUrl = URLEncoder.encode(url, "utf-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always available on the Java platform, so this only satisfies the
                    // checked exception.
                    throw new RuntimeException("Error encoding url", e);
                }
                // Locale.US keeps the number ASCII digits whatever the device locale; the number
                // read from the proxy object fills the port slot after 127.0.0.1.
                url = String.format(Locale.US, "http://%s:%d/%s", "127.0.0.1", proxyServer.f_4, encodedUrl);
            }
        }
        return url;
    }

    /**
     * 设置music缓存目录
     *
     * @param context 上下文
     */
    public abstract File cachePath(Context context);


    /**
     * 初始化
     *
     * @param context 上下文
     */
    public void init(Context context)
    {
        // The subclass's folder is used only if it already exists; otherwise files/music under
        // internal storage is created and used instead.
        File fileCache = cachePath(context);
        if (fileCache==null || !fileCache.exists()){
            File childFile = new File(context.getFilesDir() + File.separator + "music");
            if (! childFile.exists()) {
                childFile.mkdirs();
            }
            fileCache = childFile;
        }
        try {
            f.d.a.t.a fileFactory = new f.d.a.t.a(context);
            String storageState = "";
            // A NullPointerException here is caught and leaves the state empty, which takes the
            // not-mounted path below.
            try {
                storageState = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
                // 无法获取存储状态时按未挂载处理
            }
            File cacheDir;
            // The external Android/data/<package>/cache folder is tried first, then the context's
            // cache dir, then a fixed /data/data path.
            if ("mounted".equals(storageState)) {
                File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
                cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
                if (!cacheDir.exists() && !cacheDir.mkdirs()) {
                    q.a.f("Unable to create external cache directory");
                    cacheDir = null;
                }
            } else {
                cacheDir = null;
            }
            if (cacheDir == null) {
                cacheDir = context.getCacheDir();
            }
            if (cacheDir == null) {
                String cacheDirPath = "/data/data/" + context.getPackageName() + "/cache/";
                q.a.f("Can't define system cache directory! '" + cacheDirPath + "%s' will be used.");
                cacheDir = new File(cacheDirPath);
            }
            new File(cacheDir, "video-cache");
            // The argument works out to 512 * 1024 * 1024 = 536,870,912, which still fits in an
            // int.
            g_2 diskUsage = new g_2(512 * 1024 *1024);

            new Md5FileNameGenerator();
            f.d.a.s.a aVar = new f.d.a.s.a();
            CacheFileNameGenerator fileNameGenerator = new CacheFileNameGenerator();
            // The config is built from fileCache, the music folder chosen at the top, not from
            // cacheDir.
            c_2 config = new c_2( fileCache,fileNameGenerator, diskUsage, fileFactory, aVar);
            proxyServer = new f_2(config,null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断音乐是否被缓存
     *
     * @param url 音乐地址
     *
     * @return true：缓存中，否则false
     */
    public boolean isCached(String url)
    {
        if (url == null)return false;
        // Content URIs and paths under /storage count as cached without asking the proxy object.
        if (url.startsWith("content://")|| url.startsWith("/storage")){
            return true;
        }
        return proxyServer.d(url);
    }


    /**
     * Both arguments must be non-null; requireNonNull throws before the lock is taken.
     */
    public void registerCacheListener(String url, CacheListener cacheListener) {
        Objects.requireNonNull(cacheListener);
        Objects.requireNonNull(url);
        synchronized (proxyServer.b) {
            try {
                proxyServer.a(url).d.add(cacheListener);
            } catch (m e) {
                // An m exception is logged and swallowed, so the listener is simply not added.
                f_2.a_3.b("Error registering cache listener", e);
            }
        }
    }

    public void unregisterCacheListener(CacheListener listener) {
        Objects.requireNonNull(listener);
        synchronized (proxyServer.b) {
            // The listener is removed from every client, since the url it was registered for is
            // not recorded.
            for (f.d.a.g_2 client : proxyServer.d.values()) {
                client.d.remove(listener);
            }
        }
    }
}

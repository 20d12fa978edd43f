/*
 * Routes music URLs through a local HTTP caching proxy so remote MP3 files are cached on disk
 * while they play. The constructor creates the proxy builder and configures a default cache
 * directory. formatUri then decides per URL whether to hand back the proxy address or the URL as
 * given.
 */
package com.velrobex.watch.music.player.cache;

import android.content.Context;

import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.lang.ref.WeakReference;

public class MusicCache {
    private HttpProxyCacheServer proxyServer;
    private WeakReference<Context> weakReference;
    private HttpProxyCacheServer.Builder builder;

    public MusicCache(Context context) {
        this.weakReference = new WeakReference<Context>(context);
        try {
            builder = new HttpProxyCacheServer.Builder(context);
            setCache(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCache(File file) {
        if (file == null) {
            // The default directory is music/.cache under the app's cache directory, created if
            // missing.
            String picture = weakReference.get().getCacheDir() + File.separator
                    + "music" + File.separator + ".cache";
            File dir = new File(picture);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            file = dir;
        }

        // Each call builds a new proxy server from the same builder.
        proxyServer = builder.cacheDirectory(file)
                .fileNameGenerator(new CacheFileNameGenerator())
                .build();
    }

    public String formatUri(String url, boolean isCache) {
        if (url == null) {
            return "";
        }
        // Content URIs and paths under /storage are local, so they are never proxied.
        if (url.startsWith("content://") || url.startsWith("/storage")) {
            isCache = false;
        }
        // Only URLs ending in ".mp3" are proxied; "x.mp3" with isCache true gets the proxy URL,
        // "x.m4a" comes back as given.
        if (!url.endsWith(".mp3")) {
            return url;
        }
        return isCache ? proxyServer.getProxyUrl(url) : url;
    }

    public void registerCacheListener(String strUrl, CacheListener listener) {
        proxyServer.registerCacheListener(listener, strUrl);
    }

    public void unregisterCacheListener(CacheListener listener) {
        proxyServer.unregisterCacheListener(listener);
    }
}

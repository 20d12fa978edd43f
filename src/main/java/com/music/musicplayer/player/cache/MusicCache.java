/*
 * Wraps a local HTTP caching proxy from the videocache library, so a network mp3 is saved to disk
 * while it streams. formatUri turns such a url into a proxy url, and the listener methods report
 * cache progress. The constructor builds the proxy in a default directory, and setCache rebuilds
 * it for another one.
 */
package com.music.musicplayer.player.cache;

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
        this.weakReference = new WeakReference<>(context);
        try {
            this.builder = new HttpProxyCacheServer.Builder(context);
            this.setCache(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Examples: a path under /storage is returned unchanged; a network url ending in .mp3 with
     * isCache true becomes a proxy url; a url ending in .m4a is returned unchanged; null gives an
     * empty string.
     */
    public String formatUri(String url, boolean isCache) {
        if (url == null) {
            return "";
        } else {
            // local files are never proxied
            if (url.startsWith("content://") || url.startsWith("/storage")) {
                isCache = false;
            }

            if (!url.endsWith(".mp3")) {
                return url;
            } else {
                return isCache ? this.proxyServer.getProxyUrl(url) : url;
            }
        }
    }

    public void registerCacheListener(String uri, CacheListener listener) {
        this.proxyServer.registerCacheListener(listener, uri);
    }

    public void setCache(File cacheDir) {
        if (cacheDir == null) {
            // The default directory is music/.cache inside the app cache dir, created if missing.
            String path = this.weakReference.get().getCacheDir() + File.separator + "music" + File.separator + ".cache";
            File dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            cacheDir = dir;
        }

        // The old server is shut down before it is replaced, so each MusicCache keeps a single
        // running proxy.
        if (this.proxyServer != null) {
            this.proxyServer.shutdown();
        }

        // Names come from the MD5 of the url, so the same url maps to the same cached file every
        // time.
        this.proxyServer = this.builder.cacheDirectory(cacheDir).fileNameGenerator(new CacheFileNameGenerator()).build();
    }

    public void unregisterCacheListener(CacheListener listener) {
        this.proxyServer.unregisterCacheListener(listener);
    }
}

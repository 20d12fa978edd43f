/*
 * Stand-in for AndroidVideoCache (com.danikula.videocache), which no registry serves: only the
 * members this app calls. Told how much of a url is in its cache file.
 */
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}

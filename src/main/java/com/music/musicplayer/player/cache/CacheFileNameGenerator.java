/*
 * Names cache files by the library's MD5 hash of the url, unchanged.
 */
package com.music.musicplayer.player.cache;

import com.danikula.videocache.file.Md5FileNameGenerator;

public final class CacheFileNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String url) {
        return super.generate(url);
    }
}

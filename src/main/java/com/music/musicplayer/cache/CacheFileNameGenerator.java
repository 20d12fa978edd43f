/*
 * Names cache files from only the last path segment of the url, with ".mp3" and any query removed,
 * hashed by the Md5FileNameGenerator parent.
 */
package com.music.musicplayer.cache;

import com.danikula.videocache.file.Md5FileNameGenerator;

public final class CacheFileNameGenerator extends Md5FileNameGenerator {


    @Override
    public String generate(String url) {
        int length = url.split("/").length;
        String fileName = url.split("\\/")[length-1].replace(".mp3", "").split("\\?")[0];
        return  super.generate(fileName);
    }
}

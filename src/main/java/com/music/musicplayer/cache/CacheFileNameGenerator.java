package com.music.musicplayer.cache;

import f.d.a.r.f_2;

public final class CacheFileNameGenerator extends f_2 {


    @Override
    public String generate(String url) {
        int length = url.split("/").length;
        String fileName = url.split("\\/")[length-1].replace(".mp3", "").split("\\?")[0];
        return  super.generate(fileName);
    }
}

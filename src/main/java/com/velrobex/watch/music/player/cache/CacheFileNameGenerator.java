/*
 * Names cache files with the parent class's MD5-based scheme, unchanged.
 */
package com.velrobex.watch.music.player.cache;

import com.danikula.videocache.file.Md5FileNameGenerator;

public final class CacheFileNameGenerator extends Md5FileNameGenerator {
    @Override
    public String generate(String url) {
        return super.generate(url);
    }
}

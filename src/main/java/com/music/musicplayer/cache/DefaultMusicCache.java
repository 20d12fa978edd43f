/*
 * Supplies ifun/.temp on external storage as the music cache folder and creates it if needed; if
 * mkdirs fails, AbsMusicCache.init falls back to internal files/music.
 */
package com.music.musicplayer.cache;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 默认的音频缓存
 */

public class DefaultMusicCache extends AbsMusicCache
{

    @Override
    public File cachePath(Context context)
    {
        String absPath =
                Environment.getExternalStorageDirectory() + File.separator + "ifun" + File.separator + ".temp";
        File file = new File(absPath);
        if (!file.exists())
        {
            file.mkdirs();
        }
        return file;
    }
}

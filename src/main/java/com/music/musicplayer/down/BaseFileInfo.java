/*
 * Holds one download's url, target name and folder, plus the byte range that DownFileTask uses; an
 * end point above zero switches the task to a ranged request.
 */
package com.music.musicplayer.down;

import java.io.File;

public class BaseFileInfo
{

    private int startPoint;
    private int endPoint;
    private String savePath;
    private String url;
    private String name;


    public int getEndPoint()
    {
        return endPoint;
    }

    public String getName()
    {
        return name;
    }

    public String getSavePath()
    {
        return savePath;
    }

    public int getStartPoint()
    {
        return startPoint;
    }

    public String getUrl()
    {
        return url;
    }

    public void setEndPoint(int endPoint)
    {
        this.endPoint = endPoint;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * Any missing folder at this path is created with mkdirs, so a new path becomes a directory;
     * an existing file, as DownFileTask passes after a download, creates nothing.
     */
    public void setSavePath(String savePath)
    {
        File file = new File(savePath);
        if (!file.exists())
        {
            file.mkdirs();
        }
        this.savePath = file.getPath();
    }

    public void setStartPoint(int startPoint)
    {
        this.startPoint = startPoint;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}

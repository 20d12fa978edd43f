/*
 * Wraps a status code and a ResultData whose songs reuse SingerBody.Songs, so search hits share
 * one song shape with the singer listing.
 */
package com.music.musicplayer.mode;

import java.io.Serializable;
import java.util.List;

public class SearchBody  implements Serializable{

    private int code;
    private ResultData result;

    public int getCode() {
        return code;
    }

    public ResultData getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

    public static class ResultData implements Serializable {
        /**
         * songCount is held as text and set separately from songs, so nothing checks that it
         * matches songs.size().
         */
        private String songCount;
        private List<SingerBody.Songs> songs;

        public String getSongCount() {
            return songCount;
        }

        public List<SingerBody.Songs> getSongs() {
            return songs;
        }

        public void setSongCount(String songCount) {
            this.songCount = songCount;
        }

        public void setSongs(List<SingerBody.Songs> songs) {
            this.songs = songs;
        }
    }
}

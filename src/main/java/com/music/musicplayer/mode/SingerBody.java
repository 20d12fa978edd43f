/*
 * Holds a code, a more flag, a total count and two song lists: Songs entries with id, name, an AL
 * and a list of AR, and a list of Music. Each field has one getter and one setter with no logic
 * between them.
 */
package com.music.musicplayer.mode;

import com.music.musicplayer.data.Music;

import java.io.Serializable;
import java.util.List;

public class SingerBody implements Serializable{
    private int code;
    private boolean more;
    private List<Songs> songs;
    /**
     * total is an int kept apart from songs and musics; no setter updates it from either list's
     * size, so it can differ from what the lists hold.
     */
    private int total;
    private List<Music> musics;

    public int getCode() {
        return code;
    }

    public List<Music> getMusics() {
        return musics;
    }

    public List<Songs> getSongs() {
        return songs;
    }

    public int getTotal() {
        return total;
    }

    public boolean isMore() {
        return more;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public void setMusics(List<Music> musics) {
        this.musics = musics;
    }

    public void setSongs(List<Songs> songs) {
        this.songs = songs;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Static nested and Serializable so SearchBody.ResultData can hold lists of it outside any
     * SingerBody instance.
     */
    public static class Songs  implements Serializable{
        private String id;
        private String name;
        private AL al;
        private List<AR> ar;

        public AL getAl() {
            return al;
        }

        public List<AR> getAr() {
            return ar;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public void setAl(AL al) {
            this.al = al;
        }

        public void setAr(List<AR> ar) {
            this.ar = ar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

/*
 * Converts the list shapes returned by search, recommendation, playlist and singer lookups into
 * the app's common Music list, one Music per input item in the same order. A null input gives an
 * empty, modifiable list rather than null. Search, playlist and song items map id, name, singer,
 * cover, source URL and duration field for field. Recommendation items first pick which id and
 * texts to use.
 */
package com.velrobex.watch.music.model;

import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.recom.RecomDetial;
import com.velrobex.watch.music.model.search.SearchItem;
import com.velrobex.watch.music.model.singer.Song;

import java.util.ArrayList;
import java.util.List;

public class MusicFormat {
    public static List<Music> formatSearch(List<SearchItem> searchItems) {
        List<Music> musicList = new ArrayList<>();
        if (null == searchItems) {
            return musicList;
        }
        // Each Music is a new object, so changing the result never alters the search items.
        for (SearchItem searchItem : searchItems) {
            Music music = new Music();
            music.setId(searchItem.getId());
            music.setName(searchItem.getSongName());
            music.setArtist(searchItem.getSinger());
            music.setCoverUri(searchItem.getPicUrl());
            music.setUri(searchItem.getOrgUrl());
            music.setDuration(searchItem.getDuration());
            musicList.add(music);
        }
        return musicList;
    }

    public static List<Music> formatRecomDetial(List<RecomDetial> detialList) {
        List<Music> musicList = new ArrayList<>();
        if (null == detialList) {
            return musicList;
        }
        // Later checks overwrite earlier ones, so a non-zero song id wins over a track id, which
        // wins over a category id; e.g. category 5, track 9 and song 0 give id 9 with the radio
        // name and description.
        for (RecomDetial recomDetial : detialList) {
            Music music = new Music();
            // If all three ids are 0, the Music keeps id -1 with an empty name and artist.
            long id = -1;
            String name = "";
            String artist = "";
            if (0 != recomDetial.getDetailCategoryId()) {
                id = recomDetial.getDetailCategoryId();
                name = recomDetial.getDetailName();
                artist = recomDetial.getDesc();
            }
            if (0 != recomDetial.getTrackId()) {
                //电台数据
                id = recomDetial.getTrackId();
                name = recomDetial.getRadioName();
                artist = recomDetial.getRadioDesc();
            }
            if (0 != recomDetial.getId()) {
                id = recomDetial.getId();
                name = recomDetial.getSongName();
                artist = recomDetial.getSinger();
            }
            music.setId(id);
            music.setName(name);
            music.setArtist(artist);
            // Cover, URL and duration are copied whichever id was chosen.
            music.setCoverUri(recomDetial.getPicUrl());
            music.setUri(recomDetial.getOrgUrl());
            music.setDuration(recomDetial.getDuration());
            musicList.add(music);
        }
        return musicList;
    }

    public static List<Music> formatPlayList(List<PlayListItem> detialList) {
        List<Music> musicList = new ArrayList<>();
        if (null == detialList) {
            return musicList;
        }
        // Uses the same mapping as formatSearch, taking the playlist item's fields.
        for (PlayListItem item : detialList) {
            Music music = new Music();
            music.setId(item.getId());
            music.setName(item.getSongName());
            music.setArtist(item.getSinger());
            music.setCoverUri(item.getPicUrl());
            music.setUri(item.getOrgUrl());
            music.setDuration(item.getDuration());
            musicList.add(music);
        }
        return musicList;
    }

    public static List<Music> formatSong(List<Song> songList) {
        List<Music> musicList = new ArrayList<>();
        if (null == songList) {
            return musicList;
        }
        // Uses the same field mapping as the search and playlist converters.
        for (Song song : songList) {
            Music music = new Music();
            music.setId(song.getId());
            music.setName(song.getSongName());
            music.setArtist(song.getSinger());
            music.setCoverUri(song.getPicUrl());
            music.setUri(song.getOrgUrl());
            music.setDuration(song.getDuration());
            musicList.add(music);
        }
        return musicList;
    }
}

package com.velrobex.host.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The music endpoints of the vendor stand-in server (the music API host's /music/* paths), and
 * the setting "music.host" pointed at it. It holds a small catalogue: singers, their songs,
 * recommended categories and top lists, and a song file for each song (silent MP3 audio of the
 * song's length) served from the server's files. Lists page by limit and offset; search matches
 * song or singer names. An unknown singer answers a failure; an unknown list has no route.
 */
public final class MusicRoutes {

    private static final class Song {
        final long id;
        final String songName;
        final long singerId;
        final long duration;
        String orgUrl;

        Song(long id, String songName, long singerId, long duration) {
            this.id = id;
            this.songName = songName;
            this.singerId = singerId;
            this.duration = duration;
        }
    }

    private final Map<Long, String> singers = new LinkedHashMap<>();
    private final Map<Long, Song> songs = new LinkedHashMap<>();
    private final Map<Long, String[]> categories = new LinkedHashMap<>();
    private final Map<Long, long[]> categorySongs = new LinkedHashMap<>();
    private final Map<Long, String[]> topLists = new LinkedHashMap<>();
    private final Map<Long, long[]> topListSongs = new LinkedHashMap<>();
    private final String base;
    /** The catalogue the last register call serves. */
    private static MusicRoutes current;

    private MusicRoutes(VendorServer server) {
        base = server.url();
        singers.put(1L, "Aria Lane");
        singers.put(2L, "The Night Owls");
        singers.put(3L, "Milo Brook");
        song(101, "Morning Light", 1, 4000);
        song(102, "River Song", 1, 5000);
        song(103, "Paper Moon", 2, 3000);
        song(104, "Late Train", 2, 6000);
        song(105, "Blue Hour", 3, 4000);
        song(106, "Open Road", 3, 5000);
        topLists.put(301L, new String[]{"Hot 3", "The most played songs"});
        topListSongs.put(301L, new long[]{104, 101, 105});
        topLists.put(302L, new String[]{"New songs", "Just released"});
        topListSongs.put(302L, new long[]{106, 102});
        categories.put(201L, new String[]{"Wake up", "Songs for the morning"});
        categorySongs.put(201L, new long[]{101, 102, 106});
        // a negative id is a top list shown inside the category
        categories.put(202L, new String[]{"Evening", "Calm songs and a top list"});
        categorySongs.put(202L, new long[]{103, 105, -301});
        for (Song song : songs.values()) {
            song.orgUrl = server.putFile("music/" + song.id + ".mp3", silentMp3(song.duration));
        }
    }

    /** Adds the music routes to the server and points the music host setting at it. */
    public static void register(VendorServer server) {
        MusicRoutes music = new MusicRoutes(server);
        server.open("GET", "/music/getCategorys", req -> music.categories());
        for (long id : music.categories.keySet()) {
            server.open("GET", "/music/getCategoryDetail/" + id, req -> music.categoryDetail(id));
        }
        server.open("GET", "/music/toplist", req -> music.topLists());
        for (long id : music.topLists.keySet()) {
            server.open("GET", "/music/getPlayList/" + id, req -> music.songsOf(music.topListSongs.get(id)));
        }
        server.open("GET", "/music/artists", req -> music.singers(req.qInt("limit", 20), req.qInt("offset", 0)));
        server.open("GET", "/music/artistsv2", req -> music.songsOfSinger(req.qLong("artistId", 0), req.qInt("limit", 20), req.qInt("offset", 0)));
        VendorServer.Handler search = req -> music.search(req.q("keyword"), req.qInt("limit", 20), req.qInt("offset", 0));
        server.open("GET", "/music/search/", search);
        server.open("GET", "/music/search", search);
        System.setProperty("music.host", server.url());
        current = music;
    }

    /** Adds a singer with songs "Take 1" to "Take n" (without song files) to the served catalogue. */
    public static void addSinger(long id, String name, int songCount) {
        current.singers.put(id, name);
        for (int i = 1; i <= songCount; i++) {
            current.song(id * 1000 + i, "Take " + i, id, 1000);
        }
    }

    private void song(long id, String name, long singerId, long duration) {
        songs.put(id, new Song(id, name, singerId, duration));
    }

    private List<Object> categories() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, String[]> c : categories.entrySet()) {
            list.add(map("categoryid", c.getKey(), "categoryname", c.getValue()[0],
                    "categorydesc", c.getValue()[1], "pic", base + "/music/pic/c" + c.getKey()));
        }
        return list;
    }

    private List<Object> categoryDetail(long id) {
        List<Object> list = new ArrayList<>();
        for (long songId : categorySongs.get(id)) {
            if (songId < 0) {
                String[] top = topLists.get(-songId);
                list.add(map("detailCategoryId", -songId, "detailName", top[0], "desc", top[1],
                        "picUrl", base + "/music/pic/t" + (-songId)));
            } else {
                list.add(songJson(songs.get(songId)));
            }
        }
        return list;
    }

    private List<Object> topLists() {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Long, String[]> t : topLists.entrySet()) {
            list.add(map("detailCategoryId", t.getKey(), "detailName", t.getValue()[0],
                    "desc", t.getValue()[1], "picUrl", base + "/music/pic/t" + t.getKey(),
                    "playCount", topListSongs.get(t.getKey()).length));
        }
        return list;
    }

    private List<Object> songsOf(long[] ids) {
        List<Object> list = new ArrayList<>();
        for (long id : ids) {
            list.add(songJson(songs.get(id)));
        }
        return list;
    }

    private Map<String, Object> singers(int limit, int offset) {
        List<Object> all = new ArrayList<>();
        for (Map.Entry<Long, String> s : singers.entrySet()) {
            long count = songs.values().stream().filter(song -> song.singerId == s.getKey()).count();
            all.add(map("id", s.getKey(), "artistName", s.getValue(),
                    "picUrl", base + "/music/pic/s" + s.getKey(), "musicSize", count));
        }
        return page(all, limit, offset);
    }

    private Map<String, Object> songsOfSinger(long singerId, int limit, int offset) {
        if (!singers.containsKey(singerId)) {
            throw new VendorServer.Failure("no such singer");
        }
        List<Object> all = new ArrayList<>();
        for (Song song : songs.values()) {
            if (song.singerId == singerId) {
                all.add(songJson(song));
            }
        }
        return page(all, limit, offset);
    }

    private Map<String, Object> search(String keyword, int limit, int offset) {
        String key = keyword == null ? "" : keyword.trim().toLowerCase(Locale.ROOT);
        List<Object> all = new ArrayList<>();
        for (Song song : songs.values()) {
            if (!key.isEmpty() && (song.songName.toLowerCase(Locale.ROOT).contains(key)
                    || singers.get(song.singerId).toLowerCase(Locale.ROOT).contains(key))) {
                all.add(songJson(song));
            }
        }
        return page(all, limit, offset);
    }

    private Map<String, Object> songJson(Song song) {
        return map("id", song.id, "songName", song.songName, "singer", singers.get(song.singerId),
                "picUrl", base + "/music/pic/" + song.id, "orgUrl", song.orgUrl, "duration", song.duration);
    }

    private static Map<String, Object> page(List<Object> all, int limit, int offset) {
        int from = Math.min(Math.max(offset, 0), all.size());
        int to = Math.min(from + Math.max(limit, 0), all.size());
        return map("more", to < all.size(), "list", new ArrayList<>(all.subList(from, to)));
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** MPEG-1 Layer III mono frames at 128 kbit/s, 44.1 kHz with empty side information: silence. */
    static byte[] silentMp3(long durationMs) {
        int frameLength = 417;
        int frames = (int) Math.max(1, durationMs * 44100 / 1152 / 1000);
        byte[] data = new byte[frames * frameLength];
        for (int i = 0; i < frames; i++) {
            int at = i * frameLength;
            data[at] = (byte) 0xFF;
            data[at + 1] = (byte) 0xFB;
            data[at + 2] = (byte) 0x90;
            data[at + 3] = (byte) 0xC4;
        }
        return data;
    }
}

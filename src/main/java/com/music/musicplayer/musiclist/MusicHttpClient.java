/*
 * Wraps the HTTP endpoints of a music server for the player, turning JSON replies into Music and
 * RecomDesData objects that are passed to an OnMusicRequestListener. Every public method builds a
 * GET request by appending an endpoint constant and query string to MUSIC_SERVER_URL, sends it
 * through MTHttpClient, parses the body with Gson and then calls either onSuccess or onFail. The
 * song-list methods make a second call. They join the collected song ids with commas, pass them to
 * getMusicSongUrl, and keep only the items whose id comes back with a play URL. The class keeps no
 * state between calls apart from its single instance, so the methods can be called in any order.
 */
package com.music.musicplayer.musiclist;

import android.text.TextUtils;
import android.util.Log;

import com.android.org.http.MTHttpClient;
import com.android.org.http.api.HTTPMethod;
import com.android.org.http.callback.OnReqeustCallBack;
import com.android.org.http.http.IResultTask;
import com.android.org.http.model.ReqeustParams;
import com.android.org.http.model.ResponseParam;
import com.music.musicplayer.data.Music;
import com.music.musicplayer.mode.AR;
import com.music.musicplayer.mode.ArtListBody;
import com.music.musicplayer.mode.RecomDesData;
import com.music.musicplayer.mode.SearchBody;
import com.music.musicplayer.mode.SingerBody;
import com.music.musicplayer.mode.SongURLBody;
import com.music.musicplayer.mode.TopListBody;
import com.music.musicplayer.mode.TopListDetailBody;
import com.music.musicplayer.mode.recom.HoursBody;
import com.music.musicplayer.mode.recom.PersonNewSongBody;
import com.music.musicplayer.mode.recom.Program;
import com.music.musicplayer.mode.recom.ProgramBody;
import com.music.musicplayer.mode.recom.REProgramBody;
import com.music.musicplayer.mode.recom.Result;
import com.music.musicplayer.musiclist.callback.OnMusicRequestListener;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless singleton: each request method builds its own parser, lists and callbacks, so
 * concurrent calls share nothing through this object.
 */
public final class MusicHttpClient {
    /**
     * Prefix for every request; it ends with a slash because the endpoint constants below are
     * appended without one.
     */
    public static final String MUSIC_SERVER_URL = "https://music-server.example/api/";

    /**
     * The recommendation constants below are all sent with a single "limit" query parameter by
     * their request methods.
     */
    public static final String MUSIC_PERSONALIZED = "personalized"; //推荐歌单
    public static final String MUSIC_NEWSONG = "personalized/newsong";//最新音乐
    public static final String MUSIC_DJPROGRAM = "personalized/djprogram"; //独家放送
    public static final String MUSIC_RECOMMEND = "program/recommend";//推荐电台
    public static final String MUSIC_HOURS = "dj/program/toplist/hours";//24小时节目榜
    public static final String MUSIC_TOPLIST_URL = "toplist"; //榜单

    //歌单详情
    public static final String MUSIC_DETAIL_URL = "playlist/detail";

    //歌曲播放地址
    public static final String MUSIC_SONG_URL = "song/url";

    //歌手信息
    public static final String MUSIC_ARTIST_URL = "artist/list";
    //热门歌手下的歌曲
    public static final String MUSIC_ART_SONGS = "artist/songs";
    //搜索音乐
    public static final String MUSIC_CLOUDSEARCH = "cloudsearch";

    /**
     * Private so that the only instance is the one held by SinglHolder.
     */
    private MusicHttpClient() {

    }

    /**
     * The holder class is initialised on the first call, so the single instance is created lazily,
     * and JVM class initialisation keeps it to one instance across threads.
     */
    public static MusicHttpClient getInstance() {
        return SinglHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder; loading MusicHttpClient does not create the instance until
     * getInstance touches this class.
     */
    public static final class SinglHolder {
        private static final MusicHttpClient INSTANCE = new MusicHttpClient();

        private SinglHolder() {
        }
    }


    /**
     * 排行榜列表
     */
    public IResultTask getMusicTopList(OnMusicRequestListener<TopListBody> listener) {
        // Plain GET with no query string; the server decides which lists come back.
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_TOPLIST_URL)
                .setMethod(HTTPMethod.GET)
                .build();
        // The returned IResultTask belongs to this request only; callers can use it to follow or
        // stop the single request this method sends.
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                // The body is parsed only when someone is listening, so a null listener turns a
                // success into a no-op; no code check is made here, unlike the detail methods.
                if (listener != null) {
                    Gson gson = new Gson();
                    // Gson returns null for an empty body, so a listener can receive null as a
                    // "successful" result.
                    TopListBody topListBody = gson.fromJson(responseParam.getBody(), TopListBody.class);
                    listener.onSuccess(topListBody);
                }
            }
        });
    }

    /**
     * 排行榜歌曲
     */
    public IResultTask getMusicTopListDetail(String playlistId, OnMusicRequestListener<List<Music>> listener) {
        // playlistId is appended to the query exactly as given, with no encoding.
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_DETAIL_URL + "?id=" + playlistId)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {

            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                // This callback parses first and checks the listener later, because the parsed
                // tracks are needed for the follow-up URL request.
                Gson gson = new Gson();
                TopListDetailBody topListDetailBody = gson.fromJson(responseParam.getBody(), TopListDetailBody.class);
                // A null body (empty reply) and a non-200 code in the JSON are both reported as a
                // generic failure, and the URL lookup is skipped.
                if (topListDetailBody == null || topListDetailBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }

                // newMusice and songIds are built together, one entry per track, so the id list
                // and the Music list stay in the same order.
                TopListDetailBody.Playlist playlist = topListDetailBody.getPlaylist();
                List<Music> newMusice = new ArrayList<>();
                String songIds = "";
                if (playlist != null) {
                    List<TopListDetailBody.Tracks> tracks = playlist.getTracks();
                    for (TopListDetailBody.Tracks track : tracks) {
                        // Each id is followed by a comma: tracks 11 and 22 give "11,22,"; the
                        // trailing comma is removed once the loop ends.
                        songIds += track.getId() + ",";
                        Music musicDrawableId = new Music();
                        musicDrawableId.setMid("" + track.getId());
                        musicDrawableId.setName(track.getName());
                        String artist = "";
                        List<AR> ar = track.getAr();
                        // Artist names from each AR entry are joined with no separator, so "A" and
                        // "B" become "AB".
                        for (AR artr : ar) {
                            artist += artr.getName();
                        }
                        musicDrawableId.setArtist(artist);
                        // The album object of each track is read three times without a null check,
                        // so every track is expected to carry one.
                        musicDrawableId.setAlbum(track.getAl().getName());
                        musicDrawableId.setAlbumId(track.getAl().getId() + "");
                        musicDrawableId.setCoverUri(track.getAl().getPicUrl() + "");
                        newMusice.add(musicDrawableId);
                    }
                    // The playlist first receives the full track list without play URLs; it is
                    // replaced after the URL lookup.
                    playlist.setMusics(newMusice);
                }

                // A null playlist or one without tracks leaves songIds empty; the listener then
                // gets an empty list and no second request is sent.
                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                // Drops the trailing comma ("11,22," becomes "11,22") and then asks
                // getMusicSongUrl for the play URLs of all tracks in one request, passing "128000"
                // as br.
                songIds = songIds.substring(0, songIds.length() - 1);
                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onFail(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<Music> musics1) {
                        // Guard on the reply of the nested request; getMusicSongUrl itself always
                        // hands over a list it has built.
                        if (musics1 == null) {
                            if (listener != null) {
                                listener.onFail(new Throwable("加载失败"));
                            }
                            return;
                        }
                        // Merges by id. Each playlist track is compared with every URL entry and
                        // added once per match, so the result follows playlist order and drops
                        // tracks the URL reply left out. Example: tracks 11, 22, 33 and URL
                        // entries 33, 11 give [11, 33].
                        List<Music> sumMusics = new ArrayList<>();
                        for (int i = 0; i < newMusice.size(); i++) {
                            Music music = newMusice.get(i);
                            for (int j = 0; j < musics1.size(); j++) {
                                Music music1 = musics1.get(j);
                                // Mids are compared as strings; both sides were built with "" +
                                // id, so numeric ids match on their decimal text.
                                if (music.getMid().equals(music1.getMid())) {
                                    music.setUri(music1.getUri());
                                    sumMusics.add(music);
                                }
                            }
                        }
                        // playlist cannot be null here, because a null playlist leaves songIds
                        // empty and returns before the URL request.
                        playlist.setMusics(sumMusics);
                        topListDetailBody.setPlaylist(playlist);
                        if (listener != null) {
                            // Only merged tracks with a URI reach the caller; the playlist object
                            // is not passed on.
                            listener.onSuccess(sumMusics);
                        }
                    }
                });

            }
        });
    }

    /**
     * 歌曲播放地址
     * ids 逗号隔开的歌曲Id
     */
    public IResultTask getMusicSongUrl(String ids, String br, OnMusicRequestListener<List<Music>> listener) {
        // ids must already be a comma-separated list; ids and br are appended with no encoding.
        String url = MUSIC_SERVER_URL + MUSIC_SONG_URL + "?id=" + ids + "&br=" + br;
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(url)
                .setMethod(HTTPMethod.GET)
                .build();
        // Used directly and as the second stage of the list methods; callers chain on the
        // listener, because the task returned here is not passed up by those methods.
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam param) {
                // The status is read from the response wrapper here, while the other methods read
                // the code field inside the JSON body.
                if (param.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }
                Gson gson = new Gson();
                // The body is expected to hold a data array; a null body or a missing array would
                // throw inside this callback before the listener is reached.
                SongURLBody topListDetailBody = gson.fromJson(param.getBody(), SongURLBody.class);
                List<SongURLBody.SongData> data = topListDetailBody.getData();
                List<Music> musics = new ArrayList<>();
                // Each result carries only the id (as mid) and the URL; callers merge name, artist
                // and album back in by matching mid.
                for (SongURLBody.SongData topList : data) {
                    Music musicDrawableId = new Music();
                    musicDrawableId.setMid("" + topList.getId());
                    musicDrawableId.setUri(topList.getUrl());
                    musics.add(musicDrawableId);
                }

                // The list keeps the server's order, which need not match the order of the
                // requested ids; callers match by mid instead of by position.
                if (listener != null) {
                    listener.onSuccess(musics);
                }

            }
        });
    }

    /**
     * 热门歌手列表
     */
    public IResultTask getMusicArtList(int type, int limit, int offset, OnMusicRequestListener<ArtListBody> listener) {
        // type, limit and offset are passed through as query parameters, so paging is driven by
        // the caller's offset.
        String url = MUSIC_SERVER_URL + MUSIC_ARTIST_URL + "?type=" + type + "&limit=" + limit + "&offset=" + offset;
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(url)
                .setMethod(HTTPMethod.GET)
                .build();

        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam param) {
                // Logs the whole raw body at error level on every success, before parsing.
                Log.e("onSuccess: ", "==" + param.getBody());
                if (listener != null) {
                    Gson gson = new Gson();
                    // The parsed body goes to the listener unchecked; a non-200 code inside it is
                    // left for the caller to inspect.
                    ArtListBody recomDesDatas = gson.fromJson(param.getBody(), ArtListBody.class);
                    listener.onSuccess(recomDesDatas);

                }
            }
        });
    }

    /**
     * 热门歌手下的歌曲
     */
    public IResultTask getArtListSongs(String id, String order, String limit, String offset, String picurl, OnMusicRequestListener<List<Music>> listener) {
        // All paging values arrive as strings and are appended verbatim; picurl is not sent to the
        // server.
        String url = MUSIC_SERVER_URL + MUSIC_ART_SONGS + "?id=" + id + "&order=" + order + "&limit=" + limit + "&offset=" + offset;
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(url)
                .setMethod(HTTPMethod.GET)
                .build();

        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam param) {
                // Parsed before the listener check, because the songs are needed for the follow-up
                // URL request.
                Gson gson = new Gson();
                SingerBody topListDetailBody = gson.fromJson(param.getBody(), SingerBody.class);
                // A non-200 body code fails the call; a null body would throw here instead, since
                // there is no null check.
                if (topListDetailBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }
                // Builds the Music list and the comma-joined id list in a single pass, in the same
                // way as getMusicTopListDetail.
                List<SingerBody.Songs> sData = topListDetailBody.getSongs();
                List<Music> musics = new ArrayList<>();
                String songIds = "";
                for (SingerBody.Songs track : sData) {
                    songIds += track.getId() + ",";
                    Music musicDrawableId = new Music();
                    // The id is set without "" + conversion, so getMid on these items holds
                    // exactly what getId returned, and the merge below compares it with the string
                    // ids from getMusicSongUrl.
                    musicDrawableId.setMid(track.getId());
                    musicDrawableId.setName(track.getName());
                    String artist = "";
                    List<AR> ar = track.getAr();
                    for (AR artr : ar) {
                        artist += artr.getName();
                    }
                    musicDrawableId.setArtist(artist);
                    musicDrawableId.setAlbum(track.getAl().getName());
                    musicDrawableId.setAlbumId(track.getAl().getId() + "");
                    // Every song gets the caller's picurl as its cover instead of its own album
                    // picture.
                    musicDrawableId.setCoverUri(picurl);
                    musics.add(musicDrawableId);
                }
                // No songs means an empty success and no second request.
                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                // Removes the trailing comma and chains to getMusicSongUrl with br "128000", as
                // the other list methods do.
                songIds = songIds.substring(0, songIds.length() - 1);

                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onFail(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<Music> musics1) {
                        if (musics1 == null) {
                            if (listener != null) {
                                listener.onFail(new Throwable("加载失败"));
                            }
                            return;
                        }
                        // Keeps the order of the artist's songs and drops any song that came back
                        // without a URL entry; a song is added again for each duplicate URL entry.
                        List<Music> sumMusics = new ArrayList<>();
                        for (int i = 0; i < musics.size(); i++) {
                            Music music = musics.get(i);
                            for (int j = 0; j < musics1.size(); j++) {
                                Music music1 = musics1.get(j);
                                if (music.getMid().equals(music1.getMid())) {
                                    music.setUri(music1.getUri());
                                    sumMusics.add(music);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(sumMusics);
                        }
                    }
                });

            }
        });
    }

    /**
     * 搜索歌曲
     */
    public IResultTask searchMusic(String words, OnMusicRequestListener<List<Music>> listener) {
        // The keywords are placed in the query exactly as given.
        String url = MUSIC_SERVER_URL + MUSIC_CLOUDSEARCH + "?keywords=" + words;
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(url)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam param) {
                Gson gson = new Gson();
                // Search replies are checked by the body code; a null body would throw at this
                // line.
                SearchBody topListDetailBody = gson.fromJson(param.getBody(), SearchBody.class);
                if (topListDetailBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }
                // Search results reuse the SingerBody.Songs shape, so the mapping below matches
                // the one in getArtListSongs.
                List<SingerBody.Songs> sData = topListDetailBody.getResult().getSongs();
                // A missing songs array is treated as a failure, while an empty array leads to an
                // empty success further down.
                if (sData == null) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }
                // Same mapping as getArtListSongs, but the cover is taken from each song's own
                // album picture.
                List<Music> musics = new ArrayList<>();
                String songIds = "";
                for (SingerBody.Songs track : sData) {
                    songIds += track.getId() + ",";
                    Music musicDrawableId = new Music();
                    musicDrawableId.setMid(track.getId());
                    musicDrawableId.setName(track.getName());
                    String artist = "";
                    List<AR> ar = track.getAr();
                    for (AR artr : ar) {
                        artist += artr.getName();
                    }
                    musicDrawableId.setArtist(artist);
                    musicDrawableId.setAlbum(track.getAl().getName());
                    musicDrawableId.setAlbumId(track.getAl().getId() + "");
                    musicDrawableId.setCoverUri(track.getAl().getPicUrl());
                    musics.add(musicDrawableId);
                }
                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                // Removes the trailing comma before the URL lookup.
                songIds = songIds.substring(0, songIds.length() - 1);

                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onFail(throwable);
                        }
                    }

                    @Override
                    public void onSuccess(List<Music> musics1) {
                        if (musics1 == null) {
                            if (listener != null) {
                                listener.onFail(new Throwable("加载失败"));
                            }
                            return;
                        }
                        List<Music> sumMusics = new ArrayList<>();
                        // Result order follows the search order; hits without a play URL are
                        // dropped.
                        for (int i = 0; i < musics.size(); i++) {
                            Music music = musics.get(i);
                            for (int j = 0; j < musics1.size(); j++) {
                                Music music1 = musics1.get(j);
                                if (music.getMid().equals(music1.getMid())) {
                                    music.setUri(music1.getUri());
                                    sumMusics.add(music);
                                }
                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(sumMusics);
                        }
                    }
                });

            }
        });
    }

    /**
     * 推荐歌单
     */
    public IResultTask getMusicPersonaled(int contentType, OnMusicRequestListener<List<RecomDesData>> listener) {
        // The parameter named contentType is sent as "limit", so it caps the number of entries.
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_PERSONALIZED + "?limit=" + contentType)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                Gson gson = new Gson();
                // Playlist recommendations are parsed with the same body class as getMusicNewSong.
                PersonNewSongBody topListBody = gson.fromJson(responseParam.getBody(), PersonNewSongBody.class);
                if (topListBody == null || topListBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }

                // Unlike the song methods, this makes no URL lookup: each entry keeps only its id,
                // name and picture.
                List<Result> result = topListBody.getResult();
                List<RecomDesData> recomDesDatas = new ArrayList<>();

                // Mapping keeps the server order and one RecomDesData per result.
                for (Result result1 : result) {
                    RecomDesData recomDesData = new RecomDesData();
                    recomDesData.setId(result1.getId());
                    recomDesData.setName(result1.getName());
                    recomDesData.setPicUrl(result1.getPicUrl());
                    recomDesDatas.add(recomDesData);
                }

                if (listener != null) {
                    listener.onSuccess(recomDesDatas);
                }

            }
        });
    }
    /**
     * 推荐电台
     */
    public IResultTask getMusicDJPrgram(int contentType, OnMusicRequestListener<List<RecomDesData>> listener) {
        // contentType is again sent as "limit".
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_DJPROGRAM + "?limit=" + contentType)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                Gson gson = new Gson();
                // Null body and non-200 body codes fail alike.
                ProgramBody topListBody = gson.fromJson(responseParam.getBody(), ProgramBody.class);
                if (topListBody == null || topListBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }

                // songIds collects only entries whose program has a main song; entries without one
                // are still added to recomDesDatas but will never match below.
                List<Result> result = topListBody.getResult();
                List<RecomDesData> recomDesDatas = new ArrayList<>();
                String songIds = "";
                for (Result result1 : result) {

                    RecomDesData recomDesData = new RecomDesData();
                    recomDesData.setId(result1.getId());
                    recomDesData.setName(result1.getName());
                    recomDesData.setPicUrl(result1.getPicUrl());
                    // Both the program and its main song may be absent; only a present main song
                    // adds an id.
                    if(result1.getProgram()!=null ) {
                        if (result1.getProgram().getMainSong() != null)  {
                            Result.RESong song = result1.getProgram().getMainSong();
                            songIds += song.getId() + ",";
                            recomDesData.setMainSong(song);
                        }

                    }
                    recomDesDatas.add(recomDesData);

                }

                // When no entry has a main song the caller gets an empty list, even if programs
                // were returned.
                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                songIds = songIds.substring(0, songIds.length() - 1);
                // A second reference to the same list, used inside the nested callback; nothing is
                // copied.
                List<RecomDesData> finalRecomDesDatas = recomDesDatas;
                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        // The underlying throwable is replaced by a generic failure, so the caller
                        // cannot tell a network error from a bad reply.
                        if (listener != null) {
                            listener.onFail(new Throwable("加载失败"));
                        }
                    }

                    @Override
                    public void onSuccess(List<Music> musicList) {

                        List<RecomDesData> sumRecomDesDatas = new ArrayList<>();

                        // For each entry and each URL result, a match on the main song id fills
                        // the Music from the song data and attaches it; the result follows entry
                        // order and leaves out entries without a URL.
                        for (RecomDesData recomDesData : finalRecomDesDatas) {
                            for (Music music : musicList) {
                                Result.RESong result1 = recomDesData.getMainSong();
                                if(result1 != null && result1.getId().equals(music.getMid())){
                                    music.setName(result1.getName());
                                    music.setCoverUri(recomDesData.getPicUrl());
                                    music.setAlbum(result1.getAlbum().getName());
                                    music.setAlbumId(result1.getAlbum().getId());
                                    String artist = "";
                                    List<Result.Artists> artistsList = result1.getArtists();
                                    // Artist names are joined with trailing spaces and trimmed
                                    // afterwards: "A" and "B" give "A B " and then "A B".
                                    for (Result.Artists ar : artistsList){
                                        artist += ar.getName()+" ";
                                    }
                                    // A song with no artist names (or only blank ones) gets the
                                    // fixed placeholder text instead of an empty string.
                                    if (TextUtils.isEmpty(artist.trim())){
                                        artist = "暂无";
                                    }
                                    music.setArtist(artist.trim());
                                    // The Music object comes from getMusicSongUrl's list, so
                                    // filling it here does not touch any earlier result.
                                    recomDesData.setMusic(music);
                                    sumRecomDesDatas.add(recomDesData);
                                }

                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(sumRecomDesDatas);
                        }

                    }
                });
            }
        });
    }
    /**
     * 最新音乐
     */
    public IResultTask getMusicNewSong(int contentType, OnMusicRequestListener<List<RecomDesData>> listener) {
        // contentType is sent as "limit".
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_NEWSONG + "?limit=" + contentType)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                Gson gson = new Gson();
                // New songs share PersonNewSongBody with the playlist recommendations.
                PersonNewSongBody topListBody = gson.fromJson(responseParam.getBody(), PersonNewSongBody.class);
                if (topListBody == null || topListBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }

                List<Result> result = topListBody.getResult();
                List<RecomDesData> recomDesDatas = new ArrayList<>();
                String songIds = "";
                for (Result result1 : result) {
                    // Ids here come from the result entries themselves, not from a nested main
                    // song, so every entry takes part in the URL lookup.
                    songIds += result1.getId() + ",";
                    RecomDesData recomDesData = new RecomDesData();
                    recomDesData.setId(result1.getId());
                    recomDesData.setName(result1.getName());
                    // The song details may be null; later steps check for that before reading
                    // album and artists.
                    recomDesData.setMainSong(result1.getSong());
                    recomDesData.setPicUrl(result1.getPicUrl());
                    recomDesDatas.add(recomDesData);

                }

                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                songIds = songIds.substring(0, songIds.length() - 1);
                // Same list captured by the URL callback below.
                List<RecomDesData> finalRecomDesDatas = recomDesDatas;
                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onFail(new Throwable("加载失败"));
                        }
                    }
                    @Override
                    public void onSuccess(List<Music> musicList) {

                        List<RecomDesData> sumRecomDesDatas = new ArrayList<>();

                        for (RecomDesData recomDesData : finalRecomDesDatas) {
                            for (Music music : musicList) {
                                // Matching is on the entry id, which is the same id that was sent
                                // to getMusicSongUrl.
                                if(recomDesData.getId().equals(music.getMid())){
                                    music.setName(recomDesData.getName());
                                    music.setCoverUri(recomDesData.getPicUrl());
                                    // Album fields are filled only when song details exist;
                                    // otherwise the Music keeps no album values.
                                    if(recomDesData.getMainSong()!=null){
                                        Result.RESong result = recomDesData.getMainSong();
                                        music.setAlbum(result.getAlbum().getName());
                                        music.setAlbumId(result.getAlbum().getId());
                                    }

                                    String artist = "";
                                    // Falls back to an empty list when there is no main song, so
                                    // the loop below simply leaves the artist empty.
                                    List<Result.Artists> artistsList = recomDesData.getMainSong() != null ? recomDesData.getMainSong().getArtists() : new ArrayList<Result.Artists>();
                                    for (Result.Artists ar : artistsList){
                                        artist += ar.getName()+" ";
                                    }
                                    // Unlike the radio methods, there is no placeholder here, so
                                    // an entry without artists ends up with an empty artist
                                    // string.
                                    music.setArtist(artist.trim());
                                    recomDesData.setMusic(music);
                                    sumRecomDesDatas.add(recomDesData);
                                }

                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(sumRecomDesDatas);
                        }

                    }
                });
            }
        });
    }
    /**
     * 24小时榜
     */
    public IResultTask getMusicHours(int contentType, OnMusicRequestListener<List<RecomDesData>> listener) {
        // contentType is sent as "limit".
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_HOURS + "?limit=" + contentType)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                // The whole parse and mapping sit inside a try block, so any exception thrown
                // while this callback runs is reported as a generic failure instead of escaping to
                // the HTTP library.
                try {
                    Gson gson = new Gson();
                    HoursBody topListBody = gson.fromJson(responseParam.getBody(), HoursBody.class);
                    if (topListBody == null || topListBody.getCode() != 200) {
                        if (listener != null) {
                            listener.onFail(new Throwable("加载失败"));
                        }
                        return;
                    }

                    // Expects a data object holding a list; a missing one throws and reaches the
                    // catch below.
                    List<HoursBody.DataList> result = topListBody.getData().getList();
                    List<RecomDesData> recomDesDatas = new ArrayList<>();
                    String songIds = "";
                    for (HoursBody.DataList result1 : result) {
                        RecomDesData recomDesData = new RecomDesData();
                        // Each list item must carry a program; id, name and cover are all read
                        // from it.
                        recomDesData.setId(result1.getProgram().getId());
                        recomDesData.setName(result1.getProgram().getName());
                        recomDesData.setPicUrl(result1.getProgram().getCoverUrl());
                        // Only programs that have a main song add an id to the URL lookup.
                        if(result1.getProgram().getMainSong() !=null){
                                Result.RESong song = result1.getProgram().getMainSong();
                                songIds += song.getId() + ",";
                                recomDesData.setMainSong(song);
                        }

                        recomDesDatas.add(recomDesData);

                    }

                    // Removes the trailing comma; there is no empty check before this, unlike the
                    // other list methods.
                    songIds = songIds.substring(0, songIds.length() - 1);
                    List<RecomDesData> finalRecomDesDatas = recomDesDatas;
                    //请求音乐真实url
                    getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                        @Override
                        public void onFail(Throwable throwable) {
                            if (listener != null) {
                                listener.onFail(new Throwable("加载失败"));
                            }
                        }

                        @Override
                        public void onSuccess(List<Music> musicList) {

                            List<RecomDesData> sumRecomDesDatas = new ArrayList<>();

                            // Same merge as getMusicDJPrgram: the main song id is matched against
                            // each URL result, and the artist string falls back to the
                            // placeholder.
                            for (RecomDesData recomDesData : finalRecomDesDatas) {
                                for (Music music : musicList) {
                                    Result.RESong result1 = recomDesData.getMainSong();
                                    if(result1 != null && result1.getId().equals(music.getMid())){
                                        music.setName(result1.getName());
                                        music.setCoverUri(recomDesData.getPicUrl());
                                        music.setAlbum(result1.getAlbum().getName());
                                        music.setAlbumId(result1.getAlbum().getId());

                                        String artist = "";
                                        List<Result.Artists> artistsList = result1.getArtists();
                                        for (Result.Artists ar : artistsList){
                                            artist += ar.getName()+" ";
                                        }
                                        if (TextUtils.isEmpty(artist.trim())){
                                            artist = "暂无";
                                        }
                                        music.setArtist(artist.trim());
                                        recomDesData.setMusic(music);
                                        sumRecomDesDatas.add(recomDesData);
                                    }

                                }
                            }
                            if (listener != null) {
                                listener.onSuccess(sumRecomDesDatas);
                            }

                        }
                    });
                } catch (Exception e) {
                    // Prints the trace and reports only a generic failure to the listener.
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                }


            }
        });
    }
    /**
     * 推荐电台
     */
    public IResultTask getMusicRecomend(int contentType, OnMusicRequestListener<List<RecomDesData>> listener) {
        // contentType is sent as "limit".
        ReqeustParams reqeustParams = new ReqeustParams.Builder()
                .setUrl(MUSIC_SERVER_URL + MUSIC_RECOMMEND + "?limit=" + contentType)
                .setMethod(HTTPMethod.GET)
                .build();
        return MTHttpClient.http().request(reqeustParams, new OnReqeustCallBack<ResponseParam>() {
            @Override
            public void onFailure(Throwable throwable) {
                if (listener != null) {
                    listener.onFail(throwable);
                }
            }

            @Override
            public void onSuccess(ResponseParam responseParam) {
                Gson gson = new Gson();
                // Programs are read from a top-level programs array instead of a result list.
                REProgramBody topListBody = gson.fromJson(responseParam.getBody(), REProgramBody.class);
                if (topListBody == null || topListBody.getCode() != 200) {
                    if (listener != null) {
                        listener.onFail(new Throwable("加载失败"));
                    }
                    return;
                }

                // The id, name and cover come from each program; only programs with a main song
                // take part in the URL lookup.
                List<Program> result = topListBody.getPrograms();
                List<RecomDesData> recomDesDatas = new ArrayList<>();
                String songIds = "";
                for (Program result1 : result) {
                    RecomDesData recomDesData = new RecomDesData();
                    recomDesData.setId(result1.getId());
                    recomDesData.setName(result1.getName());
                    recomDesData.setPicUrl(result1.getCoverUrl());
                    if(result1.getMainSong() !=null){
                        Result.RESong song = result1.getMainSong();
                        songIds += song.getId() + ",";
                        recomDesData.setMainSong(song);
                    }

                    recomDesDatas.add(recomDesData);

                }

                // An empty success when no program has a main song.
                if (songIds.isEmpty()) {
                    if (listener != null) {
                        listener.onSuccess(new ArrayList<>());
                    }
                    return;
                }
                // Removes the trailing comma and requests play URLs for the main songs with br
                // "128000".
                songIds = songIds.substring(0, songIds.length() - 1);
                List<RecomDesData> finalRecomDesDatas = recomDesDatas;
                //请求音乐真实url
                getMusicSongUrl(songIds, "128000", new OnMusicRequestListener<List<Music>>() {
                    @Override
                    public void onFail(Throwable throwable) {
                        if (listener != null) {
                            listener.onFail(new Throwable("加载失败"));
                        }
                    }

                    @Override
                    public void onSuccess(List<Music> musicList) {

                        List<RecomDesData> sumRecomDesDatas = new ArrayList<>();

                        // Matches each program's main song id against the URL results, filling
                        // name, cover, album and artists the same way as the other radio methods.
                        for (RecomDesData recomDesData : finalRecomDesDatas) {
                            for (Music music : musicList) {
                                Result.RESong result1 = recomDesData.getMainSong();
                                if(result1 != null && result1.getId().equals(music.getMid())){
                                    music.setName(result1.getName());
                                    music.setCoverUri(recomDesData.getPicUrl());
                                    music.setAlbum(result1.getAlbum().getName());
                                    music.setAlbumId(result1.getAlbum().getId());

                                    String artist = "";
                                    List<Result.Artists> artistsList = result1.getArtists();
                                    for (Result.Artists ar : artistsList){
                                        artist += ar.getName()+" ";
                                    }
                                    if (TextUtils.isEmpty(artist.trim())){
                                        artist = "暂无";
                                    }
                                    // The artist string is trimmed after the placeholder check, so
                                    // it is either the placeholder or the names joined with single
                                    // spaces.
                                    music.setArtist(artist.trim());
                                    recomDesData.setMusic(music);
                                    sumRecomDesDatas.add(recomDesData);
                                }

                            }
                        }
                        if (listener != null) {
                            listener.onSuccess(sumRecomDesDatas);
                        }

                    }
                });
            }
        });
    }
}

/*
 * Wraps one shared MusicRequest so that each remote music endpoint becomes a single method call
 * with a typed callback. init must run first: it creates the request and gives it the base
 * address, and until then every fetch method throws a NullPointerException on the null request
 * field. Each fetch method writes its path, and usually an id or query, into that same request
 * object and then calls get, so the methods work as steps on one shared object rather than as
 * independent calls. The callbacks passed to get turn a missing body or missing data into onFail,
 * so a caller's onSuccess only ever receives a non-null data list.
 */
package com.music.musicplayer.data;

import android.content.Context;
import android.net.Uri;

import com.music.musicplayer.model.PlayMusicBody;
import com.music.musicplayer.model.playlist.PlayListBody;
import com.music.musicplayer.model.recom.RecomBody;
import com.music.musicplayer.model.recom.RecomItemBody;
import com.music.musicplayer.model.search.SearchBody;
import com.music.musicplayer.model.singer.SingerBody;
import com.music.musicplayer.model.singer.SingerMusicBody;
import com.music.musicplayer.model.toplist.TopListBody;
import com.music.musicplayer.model.toplist.TopMusicBody;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.MusicRequest;
import com.music.musicplayer.net.OnMusicCallBack;
import com.music.musicplayer.net.RequestTask;

public class MusicNetHelper {

    /**
     * Holder idiom: INSTANCE is built when SinglHold is first initialized, which the JVM does once
     * under its own locking, so music() returns the same helper to every caller without explicit
     * synchronization.
     */
    public static final class SinglHold {
        private static final MusicNetHelper INSTANCE = new MusicNetHelper();

        private SinglHold() {}
    }

    public static MusicNetHelper music() {
        return SinglHold.INSTANCE;
    }

    /**
     * Base address given to the request in init; the path constants below are used with it. The
     * system property "music.host" points it elsewhere (the stand-in server).
     */
    private final String HOST = System.getProperty("music.host", "https://music-api.example:8080");

    private final String MUSIC_ARTLIST = "/music/artists";

    private final String MUSIC_ARTLISTID = "/music/artistsv2?";

    private final String MUSIC_CATEG = "/music/getCategorys";

    private final String MUSIC_CATEGID = "/music/getCategoryDetail/";

    private final String MUSIC_PLAYLIST = "/music/getPlayList/";

    private final String MUSIC_PLAY = "/music/play/";

    private final String MUSIC_SEARCH = "/music/search/";

    private final String MUSIC_TOPLIST = "/music/toplist";

    private final String MUSIC_TOPLISTID = "/music/toplist/";

    /**
     * Null until init runs; every fetch method sets its url on this one object before calling get,
     * so all calls share it.
     */
    private MusicRequest request;


    /**
     * The category id is passed as the body without encoding, and because of the string
     * concatenation a null id becomes the text "null" instead of failing here.
     */
    public RequestTask getCategoryDetail(String id, OnMusicCallBack<RecomItemBody> callBack) {
        request.setUrl(MUSIC_CATEGID);
        request.setBody(id + "");
        return request.get(new OnMusicCallBack<RecomItemBody>() {
            @Override
            public void onFail(DefaultException e) {
                // A null callBack is allowed: the request is still sent and its task returned, but
                // no result is delivered.
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(RecomItemBody recomItemBody) {
                // A response with no body or no data list is reported as a failure with code 0 and
                // message "not data"; an empty list is not null, so it still reaches onSuccess.
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    public RequestTask getCategorys(OnMusicCallBack<RecomBody> callBack) {
        request.setUrl(MUSIC_CATEG);
        return request.get(new OnMusicCallBack<RecomBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(RecomBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * The body carries its own leading "?", so limit 30 and offset 60 give "?limit=30&offset=60".
     */
    public RequestTask getMusicArtlist(int limit, int offset, OnMusicCallBack<SingerBody> callBack) {
        request.setUrl(MUSIC_ARTLIST);
        request.setBody("?limit=" + limit + "&offset=" + offset);
        return request.get(new OnMusicCallBack<SingerBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(SingerBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * Here the "?" is at the end of the path constant, so the body starts directly with the
     * parameters: id "12", limit 20 and offset 0 give "artistId=12&limit=20&offset=0".
     */
    public RequestTask getMusicArtlistID(String id, int limit, int offset, OnMusicCallBack<SingerMusicBody> callBack) {
        request.setUrl(MUSIC_ARTLISTID);
        request.setBody("artistId=" + id + "&limit=" + limit + "&offset=" + offset);
        return request.get(new OnMusicCallBack<SingerMusicBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(SingerMusicBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * The id goes in as the body unchanged, with neither encoding nor the concatenation used in
     * getCategoryDetail.
     */
    public RequestTask getMusicPlay(String id, OnMusicCallBack<PlayMusicBody> callBack) {
        request.setUrl(MUSIC_PLAY);
        request.setBody(id);
        return request.get(new OnMusicCallBack<PlayMusicBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(PlayMusicBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * Only the keyword is percent-encoded, so spaces and characters such as & stay inside its
     * value: keyword "a b", limit 20 and offset 0 give "?keyword=a%20b&limit=20&offset=0".
     */
    public RequestTask getMusicSearch(String keyword, int limit, int offset, OnMusicCallBack<SearchBody> callBack) {
        request.setUrl(MUSIC_SEARCH);
        request.setBody("?keyword=" + Uri.encode(keyword) + "&limit=" + limit + "&offset=" + offset);
        return request.get(new OnMusicCallBack<SearchBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(SearchBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * Follows getCategoryDetail: the playlist id becomes the body, and a null id turns into
     * "null".
     */
    public RequestTask getPlayList(String id, OnMusicCallBack<PlayListBody> callBack) {
        request.setUrl(MUSIC_PLAYLIST);
        request.setBody(id + "");
        return request.get(new OnMusicCallBack<PlayListBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(PlayListBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * Takes no parameters, so only the path is set before get.
     */
    public RequestTask getToplist(OnMusicCallBack<TopListBody> callBack) {
        request.setUrl(MUSIC_TOPLIST);
        return request.get(new OnMusicCallBack<TopListBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(TopListBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * The id is set as the body as it is, after a path that ends in "/".
     */
    public RequestTask getToplistIDs(String id, OnMusicCallBack<TopMusicBody> callBack) {
        request.setUrl(MUSIC_TOPLISTID);
        request.setBody(id);
        return request.get(new OnMusicCallBack<TopMusicBody>() {
            @Override
            public void onFail(DefaultException e) {
                if (callBack != null) callBack.onFail(e);
            }

            @Override
            public void onSuccess(TopMusicBody recomItemBody) {
                if (recomItemBody == null || recomItemBody.getData() == null) {
                    if (callBack != null) callBack.onFail(new DefaultException(0, "not data"));
                    return;
                }
                if (callBack != null) callBack.onSuccess(recomItemBody);
            }
        });
    }

    /**
     * Must run before any fetch method; calling it again replaces the shared request with a new
     * one built from this context and isTest flag, and sets HOST as its base again.
     */
    public void init(Context context, boolean isTest) {
        request = MusicRequest.creatRequest(context, isTest);
        request.setBaseUrl(HOST);
    }

}

package com.velrobex.watch.music.net;

import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.recom.RecomDetial;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.search.SearchModel;
import com.velrobex.watch.music.model.singer.SingerModel;
import com.velrobex.watch.music.model.singer.SongModel;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.net.request.ReqMusicTask;

import java.util.List;

/**
 * The online music catalogue. Results arrive on the main thread; the returned task cancels the
 * request.
 */
public interface IMusicServer {
    void addHead(String key, String value);

    ReqMusicTask getCategorys(OnMusicReqCallBack<List<RecomModel>> callBack);

    ReqMusicTask getCategorysDetail(String id, OnMusicReqCallBack<List<RecomDetial>> callBack);

    ReqMusicTask getTopList(OnMusicReqCallBack<List<TopListModel>> callBack);

    ReqMusicTask getArtists(int area, int letter, OnMusicReqCallBack<SingerModel> callBack);

    ReqMusicTask search(String keyword, int page, int size, OnMusicReqCallBack<SearchModel> reqCallBack);

    ReqMusicTask getPlayList(String id, OnMusicReqCallBack<List<PlayListItem>> reqCallBack);

    ReqMusicTask getSongList(long id, int page, int size, OnMusicReqCallBack<SongModel> reqCallBack);
}

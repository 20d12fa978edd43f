package com.velrobex.watch.music.net;

import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.recom.RecomDetial;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.search.SearchModel;
import com.velrobex.watch.music.model.singer.SingerModel;
import com.velrobex.watch.music.model.singer.SongModel;
import com.velrobex.watch.music.model.toplist.TopListModel;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The music server's /music/* endpoints (the same paths the other version's MusicNetHelper
 * calls). Callers pass a page size and an offset as the two paging numbers.
 */
public interface IMusicProvider {
    @GET("music/getCategorys")
    Observable<List<RecomModel>> getCategorys();

    @GET("music/getCategoryDetail/{id}")
    Observable<List<RecomDetial>> getCategorysDetail(@Path("id") String id);

    @GET("music/toplist")
    Observable<List<TopListModel>> getTopList();

    @GET("music/artists")
    Observable<SingerModel> getArtists(@Query("limit") int limit, @Query("offset") int offset);

    @GET("music/search/")
    Observable<SearchModel> search(@Query("keyword") String keyword, @Query("limit") int limit, @Query("offset") int offset);

    @GET("music/getPlayList/{id}")
    Observable<List<PlayListItem>> getPlayList(@Path("id") String id);

    @GET("music/artistsv2")
    Observable<SongModel> getSongList(@Query("artistId") long id, @Query("limit") int limit, @Query("offset") int offset);
}

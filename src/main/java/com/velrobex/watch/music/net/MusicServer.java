/*
 * Exposes the music API as callback methods that each return a cancellable handle. The constructor
 * points an HttpMusicClient at the base URL, registers the header interceptor on the shared
 * session and builds an IMusicProvider. Every request method takes the provider's Observable
 * through the same pipeline. The work runs on the io scheduler, each attempt times out after 5
 * seconds, up to two retries follow, and results reach the callback on the main thread through
 * ISubscriber. The returned ReqMusicTask wraps the Subscription.
 */
package com.velrobex.watch.music.net;

import android.content.Context;

import com.velrobex.watch.music.model.playlist.PlayListItem;
import com.velrobex.watch.music.model.recom.RecomDetial;
import com.velrobex.watch.music.model.recom.RecomModel;
import com.velrobex.watch.music.model.search.SearchModel;
import com.velrobex.watch.music.model.singer.SingerModel;
import com.velrobex.watch.music.model.singer.SongModel;
import com.velrobex.watch.music.model.toplist.TopListModel;
import com.velrobex.watch.music.net.request.HttpMusicClient;
import com.velrobex.watch.music.net.request.ISubscriber;
import com.velrobex.watch.music.net.request.OnMusicReqCallBack;
import com.velrobex.watch.music.net.request.ReqMusicTask;
import com.velrobex.watch.music.net.request.ReqMusicTaskIml;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MusicServer implements IMusicServer {
    /**
     * The same instance is handed to MTokenInterceptor, so headers added here reach every request
     * made by the provider.
     */
    private MusicSession session = new MusicSession();
    private HttpMusicClient mClient;
    private IMusicProvider provider;

    public MusicServer(Context context, boolean isDebug) {
        mClient = new HttpMusicClient(context, isDebug);
        // The system property "music.host" points the music API elsewhere (the stand-in server).
        mClient.baseUrl(System.getProperty("music.host", "https://api.vendor.example"));
        mClient.addInterceptor(new MTokenInterceptor(session));
        provider = mClient.build(IMusicProvider.class);

    }

    @Override
    public void addHead(String key, String value) {
        // The header takes effect for requests sent after this call, and a repeated key replaces
        // the earlier value.
        session.putHeader(key, value);
    }

    @Override
    public ReqMusicTask getCategorys(OnMusicReqCallBack<List<RecomModel>> callBack) {
        Observable<List<RecomModel>> observable = provider.getCategorys();
        // Subscribing starts the request at once. Because timeout comes before retry, a
        // TimeoutException is also retried, giving up to three attempts of 5 seconds each, about
        // 15 seconds before the callback sees an error.
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<List<RecomModel>>(callBack));
        // The caller keeps this handle to stop the subscription. The callback itself runs on the
        // main thread.
        ReqMusicTask music = ReqMusicTaskIml.waperTask(subscription);
        return music;
    }

    @Override
    public ReqMusicTask getCategorysDetail(String id, OnMusicReqCallBack<List<RecomDetial>> callBack) {
        // The id goes to the provider unchanged. The pipeline matches getCategorys.
        Observable<List<RecomDetial>> observable = provider.getCategorysDetail(id);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<List<RecomDetial>>(callBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }

    @Override
    public ReqMusicTask getTopList(OnMusicReqCallBack<List<TopListModel>> callBack) {
        // This uses the same timeout, retry and main-thread delivery as getCategorys.
        Observable<List<TopListModel>> observable = provider.getTopList();
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<List<TopListModel>>(callBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }

    @Override
    public ReqMusicTask getArtists(int area, int letter, OnMusicReqCallBack<SingerModel> callBack) {
        // area and letter are passed straight to the provider, with no range check here.
        Observable<SingerModel> observable = provider.getArtists(area, letter);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<SingerModel>(callBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }

    @Override
    public ReqMusicTask search(String keyword, int page, int size, OnMusicReqCallBack<SearchModel> reqCallBack) {
        // Paging values are not validated here. The provider receives keyword, page and size as
        // given.
        Observable<SearchModel> observable = provider.search(keyword, page, size);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<SearchModel>(reqCallBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }

    @Override
    public ReqMusicTask getPlayList(String id, OnMusicReqCallBack<List<PlayListItem>> reqCallBack) {
        // This uses the same pipeline as getCategorys, keyed by the playlist id.
        Observable<List<PlayListItem>> observable = provider.getPlayList(id);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<List<PlayListItem>>(reqCallBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }

    @Override
    public ReqMusicTask getSongList(long id, int page, int size, OnMusicReqCallBack<SongModel> reqCallBack) {
        // The long id and the paging values go to the provider unchanged, with the same 5-second,
        // two-retry pipeline.
        Observable<SongModel> observable = provider.getSongList(id, page, size);
        Subscription subscription = observable.subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .retry(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ISubscriber<SongModel>(reqCallBack));
        ReqMusicTask task = ReqMusicTaskIml.waperTask(subscription);
        return task;
    }
}

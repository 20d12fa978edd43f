package lib.base.app.ui.listener;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.music.musicplayer.data.MusicNetHelper;
import com.velrobex.watchapp.ui.pager.SearchMusicFragment;

/**
 * The end of the results reached: the next page of the same search, while the server has more.
 */
public class SearchLoadMoreListener implements OnLoadMoreListener {

    public final SearchMusicFragment fragment;

    public SearchLoadMoreListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (!fragment.hasMore) {
            fragment.adapter.getLoadMoreModule().loadMoreEnd();
            return;
        }
        fragment.isNewSearch = false;
        String key = fragment.searchView.getText().toString().trim();
        fragment.requestTask = MusicNetHelper.music().getMusicSearch(key, fragment.pageSize, fragment.page * fragment.pageSize, fragment.searchCallback);
    }
}

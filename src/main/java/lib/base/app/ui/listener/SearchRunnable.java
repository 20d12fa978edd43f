package lib.base.app.ui.listener;

import com.music.musicplayer.data.MusicNetHelper;
import com.velrobex.watchapp.ui.pager.SearchMusicFragment;

/**
 * A new search: any running one is cancelled and the first page is asked for.
 */
public class SearchRunnable implements Runnable {

    public final SearchMusicFragment fragment;
    public final CharSequence text;

    public SearchRunnable(SearchMusicFragment fragment, CharSequence text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        if (fragment.requestTask != null) {
            fragment.requestTask.cancel();
        }
        fragment.isNewSearch = true;
        fragment.page = 1;
        fragment.requestTask = MusicNetHelper.music().getMusicSearch(text.toString().trim(), fragment.pageSize, 0, fragment.searchCallback);
    }
}

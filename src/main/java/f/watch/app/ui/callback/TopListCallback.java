package f.watch.app.ui.callback;

import com.music.musicplayer.model.toplist.TopListBody;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.MusicListFragment;

import app.watch.core.common.util.ToastUtils;

/**
 * The charts from the music server: they fill the list; the refresh ends either way.
 */
public class TopListCallback extends OnMusicCallBack<TopListBody> {

    public final MusicListFragment fragment;

    public TopListCallback(MusicListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(TopListBody body) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.mRefreshLayout.setRefreshing(false);
        if (body != null && body.getData() != null) {
            fragment.musicAdapter.setList(body.getData());
        }
    }

    @Override
    public void onFail(DefaultException e) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.mRefreshLayout.setRefreshing(false);
        ToastUtils.showError(fragment.getString(R.string.syn_fail));
    }
}

package lib.base.app.ui.listener;

import com.music.musicplayer.model.recom.RecomBody;
import com.music.musicplayer.net.DefaultException;
import com.music.musicplayer.net.OnMusicCallBack;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.RecommendFragment;

import app.watch.core.common.util.ToastUtils;

/**
 * The recommended lists from the music server: they fill the list; the refresh ends either way.
 */
public class RecommendCategoryCallback extends OnMusicCallBack<RecomBody> {

    public final RecommendFragment fragment;

    public RecommendCategoryCallback(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(RecomBody body) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.mRefreshLayout.setRefreshing(false);
        if (body != null && body.getData() != null) {
            fragment.recommendAdapter.setList(body.getData());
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

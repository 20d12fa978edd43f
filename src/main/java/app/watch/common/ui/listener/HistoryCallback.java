package app.watch.common.ui.listener;

import com.android.mt.watch.model.MTHistory;
import com.android.mt.watch.model.MTResult;
import com.android.mt.watch.service.call.OnRequestCallBack;
import com.velrobex.watchapp.ui.R;
import com.velrobex.watchapp.ui.pager.ValueDetailFragment;

/**
 * The watch's history of one day: its values fill the list; none, or a failure, shows the
 * empty message instead.
 */
public class HistoryCallback extends OnRequestCallBack<MTHistory> {

    public final ValueDetailFragment fragment;

    public HistoryCallback(ValueDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBleSuccess(MTResult<MTHistory> result) {
        if (!fragment.isAdded()) {
            return;
        }
        MTHistory history = result.getBody();
        if (history == null || history.getDatas() == null || history.getDatas().isEmpty()) {
            ValueDetailFragment.showEmptyMessage(fragment, fragment.getString(R.string.no_data_text));
            return;
        }
        fragment.adapter.setList(history.getDatas());
    }

    @Override
    public void onBleFail(int code, Throwable throwable) {
        if (!fragment.isAdded()) {
            return;
        }
        ValueDetailFragment.showEmptyMessage(fragment, fragment.getString(R.string.syn_fail));
    }
}

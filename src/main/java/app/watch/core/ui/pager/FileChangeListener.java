package app.watch.core.ui.pager;

import com.velrobex.watchapp.ui.pager.LocalMusicFragment;

import app.watch.core.ui.adapter.FileListAdapter;

/**
 * A new list of local music: the refresh ends.
 */
public class FileChangeListener implements FileListAdapter.OnChangeListener {

    public final LocalMusicFragment fragment;

    public FileChangeListener(LocalMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChange(int count) {
        fragment.mSwipLayout.setRefreshing(false);
    }
}

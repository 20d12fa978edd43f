package lib.base.app.ui.listener;

import android.view.View;

import com.velrobex.watchapp.ui.pager.SearchMusicFragment;

/**
 * The search button: searches for the field's text.
 */
public class SearchEntryClickListener implements View.OnClickListener {

    public final SearchMusicFragment fragment;

    public SearchEntryClickListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchView.hideKeyboard();
        SearchMusicFragment.search(fragment, fragment.searchView.getText());
    }
}

package lib.base.app.ui.listener;

import com.velrobex.watchapp.ui.pager.SearchMusicFragment;
import com.velrobex.watchapp.ui.widgets.toolbar.SearchView;

/**
 * Links the search field to the search screen: its editor action searches, and clearing the
 * field empties the results (SearchView does both through fragment).
 */
public class SearchQueryListener implements SearchView.OnQueryTextListener {

    public final SearchMusicFragment fragment;

    public SearchQueryListener(SearchMusicFragment fragment) {
        this.fragment = fragment;
    }
}

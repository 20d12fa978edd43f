/*
 * Hosts a search bar above a SearchFragment and relays the bar's search and clear events to
 * whichever OnSeachListener was last registered through setOnSearchListener. Cancel closes the
 * activity.
 */
package com.velrobex.watch.music.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.velrobex.watch.music.R;
import com.velrobex.watch.music.ui.search.ISearchUiKit;
import com.velrobex.watch.music.ui.search.OnSeachListener;
import com.velrobex.watch.music.ui.search.SearchBarVIew;
import com.velrobex.watch.music.ui.search.SearchFragment;

public class SearchMusicActivity extends BasicMusicActivity implements ISearchUiKit {
    private SearchBarVIew searchView;
    /**
     * Stays null after the activity is recreated, because the fragment is then restored by the
     * fragment manager instead of being created here.
     */
    private Fragment fragment;
    private OnSeachListener seachListener;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_music);
        searchView = findViewById(R.id.serach_bar);
        // The fragment is only added on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding another would duplicate it.
        if (savedInstanceState == null) {
            fragment = new SearchFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.contenview, fragment).commitAllowingStateLoss();
        }
        // Focus goes to the text input at once, so typing can start without a tap.
        searchView.getSearchInput().setFocusable(true);
        searchView.getSearchInput().setFocusableInTouchMode(true);
        searchView.getSearchInput().requestFocus();
        searchView.setOnCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        searchView.setOnSeachListener(new OnSeachListener() {
            @Override
            public void onSearch(CharSequence seach) {
                // Events that arrive before any listener registers are dropped.
                if (seachListener != null) {
                    seachListener.onSearch(seach);
                }
            }

            @Override
            public void onClear() {
                if (seachListener != null) {
                    seachListener.onClear();
                }
            }
        });
    }

    @Override
    public void setOnSearchListener(OnSeachListener onSearchListener) {
        // Replaces any earlier listener; passing null stops forwarding.
        this.seachListener = onSearchListener;
    }
}

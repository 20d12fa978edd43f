/*
 * Shows one music list screen in a single container, chosen by the "page" intent extra: 12 is a
 * top chart, 13 an artist, 14 a recommendation list and 15 search. For pages 12 to 14, the
 * serializable "paramkey" extra is cast to the matching model and passed to the fragment under
 * "param1".
 */
package com.velrobex.watchapp.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.velrobex.watchapp.ui.pager.ArtMusicFragment;
import com.velrobex.watchapp.ui.pager.RecomDetailListFragment;
import com.velrobex.watchapp.ui.pager.SearchMusicFragment;
import com.velrobex.watchapp.ui.pager.TopMusicFragment;
import com.music.musicplayer.model.recom.RecomData;
import com.music.musicplayer.model.singer.Singer;
import com.music.musicplayer.model.toplist.TopListData;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class MusicListActivity extends MTBaseActivity {

    /**
     * Set only on a first launch; after recreation it stays null because initViews returns early.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_empty_layout;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Recreation keeps the restored fragment.
        if (savedInstanceState != null) {
            return;
        }
        int index = getIntent().getIntExtra("page", -1);
        if (index == 12) {
            // The cast throws ClassCastException if the extra holds another type; a missing extra
            // gives null, which is passed on as the argument.
            TopListData data = (TopListData) (getIntent().getSerializableExtra("paramkey"));
            currentFragment = new TopMusicFragment();
            Bundle bundle1 = new Bundle();
            bundle1.putSerializable("param1", data);
            currentFragment.setArguments(bundle1);
        } else if (index == 13) {
            Singer data = (Singer) (getIntent().getSerializableExtra("paramkey"));
            currentFragment = new ArtMusicFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("param1", data);
            currentFragment.setArguments(bundle2);
        } else if (index == 14) {
            RecomData recomData = (RecomData) (getIntent().getSerializableExtra("paramkey"));
            currentFragment = new RecomDetailListFragment();
            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("param1", recomData);
            currentFragment.setArguments(bundle2);
        } else if (index == 15) {
            // The search page takes no arguments.
            currentFragment = new SearchMusicFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Any other page value, including -1 for a missing extra, leaves currentFragment null at
        // this point.
        fragmentTransaction.replace(R.id.contenview, currentFragment);
        fragmentTransaction.commit();
    }
}

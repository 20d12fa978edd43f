/*
 * Feeds a ViewPager2 the fragments from a list that setFragmentList stores as given. The page
 * count follows the list size and is 0 while no list is set. A position beyond the list gets a new
 * empty Fragment, so createFragment never returns null.
 */
package com.velrobex.watch.music.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MusicPageAdapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList;
    public MusicPageAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MusicPageAdapter(Fragment fragmentActivity) {
        super(fragmentActivity);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // The size check keeps positions outside the list from throwing and falls back to an empty
        // fragment.
        if (fragmentList != null && fragmentList.size() > position) {
            return fragmentList.get(position);
        }
        return new Fragment();
    }

    @Override
    public int getItemCount() {
        int size = fragmentList == null ? 0 : fragmentList.size();
        return size;
    }
}

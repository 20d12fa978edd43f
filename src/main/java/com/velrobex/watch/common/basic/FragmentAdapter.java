/*
 * ViewPager2 adapter that serves fragments from a list set by setFragmentList. The list reference
 * is stored as given, so later changes to that list are seen here.
 */
package com.velrobex.watch.common.basic;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentAdapter extends FragmentStateAdapter {

    private List<Fragment> fragmentList;

    public FragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public FragmentAdapter(Fragment fragment) {
        super(fragment);
    }

    public void setFragmentList(List<Fragment> fragmentList) {
        this.fragmentList = fragmentList;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Falls back to a blank Fragment when no list is set or the position is past its end.
        // Example: with a list of 2, position 2 returns an empty Fragment.
        if (fragmentList == null || fragmentList.size() <= position) {
            return new Fragment();
        }
        return fragmentList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }
}

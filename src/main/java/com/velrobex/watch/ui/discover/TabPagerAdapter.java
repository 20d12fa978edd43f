/*
 * Pager adapter over a caller-owned fragment list, with optional tab titles. Pages are not
 * detached: it shows a fragment when the pager instantiates it and only hides it when the pager
 * destroys it, using its own transactions on the same FragmentManager.
 */
package com.velrobex.watch.ui.discover;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private FragmentManager fm;
    private String[] titles;

    public TabPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments) {
        super(fm, behavior);
        this.fragments = fragments;
        this.fm = fm;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = fragments.get(position);
        Bundle args = new Bundle();
        // Each page gets its position as a string "id" argument, replacing any arguments it had
        // before.
        args.putString("id", position + "");
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fm.beginTransaction().show(fragment).commit();
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The superclass destroyItem is not called, so the fragment stays attached and is only
        // hidden.
        Fragment mFragment = fragments.get(position);
        fm.beginTransaction().hide(mFragment).commit();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when there are at least as many as fragments, so every position
        // indexes inside the array; otherwise the superclass title is returned.
        if (titles!=null&& fragments.size()<=titles.length){
            return titles[position];
        }
        return super.getPageTitle(position);
    }
}

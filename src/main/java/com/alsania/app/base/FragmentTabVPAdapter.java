/*
 * Keeps the given list and array as passed, not copied. FragmentPagerAdapter keeps created
 * fragments in the manager and calls getItem only for a position whose fragment it has not yet
 * added.
 */
package com.alsania.app.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a given list of fragments, with titles[i] as the tab title of page i.
 */
public class FragmentTabVPAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private String[] titles;

    public FragmentTabVPAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, else this throws
        // ArrayIndexOutOfBoundsException.
        return titles[position];
    }
}

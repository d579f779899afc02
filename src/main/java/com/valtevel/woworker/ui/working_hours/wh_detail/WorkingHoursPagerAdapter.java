/*
 * FragmentPagerAdapter backed by two parallel lists. addFragment appends a page and its title at
 * the same index, so getCount, getItem and getPageTitle stay aligned. getFragments returns the
 * live list, not a copy.
 */
package com.valtevel.woworker.ui.working_hours.wh_detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WorkingHoursPagerAdapter extends FragmentPagerAdapter
{
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public WorkingHoursPagerAdapter(FragmentManager fm)
    {
        super(fm);
    }

    @Override
    public int getCount()
    {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Relies on titles having the same size as fragments, which addFragment maintains.
        return titles.get(position);
    }

    @Override
    public Fragment getItem(int position)
    {
        return fragments.get(position);
    }

    public void addFragment(Fragment fragment, String title)
    {
        fragments.add(fragment);
        titles.add(title);
    }

    public List<Fragment> getFragments()
    {
        return fragments;
    }
}

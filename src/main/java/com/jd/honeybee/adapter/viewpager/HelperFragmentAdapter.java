/*
 * Supplies the pages of a ViewPager, one per title. Each page is an OrderListFragment built from
 * the shared order type and its page position, which serves as the status index.
 */
package com.jd.honeybee.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.jd.honeybee.ui.fragment.OrderListFragment;

/**
 * 我接的单的四个状态页
 */
public class HelperFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Protected so that a subclass can build a different fragment for the same order type.
     */
    protected final String orderType;
    private final String[] titles;

    public HelperFragmentAdapter(String orderType, FragmentManager fm, String... titles) {
        super(fm);
        this.orderType = orderType;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // The page position is passed on as the status index, so the order of titles must match
        // the statuses the fragment expects.
        return OrderListFragment.newInstance(orderType, position);
    }

    @Override
    public int getCount() {
        // The number of pages equals the number of titles passed in.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}

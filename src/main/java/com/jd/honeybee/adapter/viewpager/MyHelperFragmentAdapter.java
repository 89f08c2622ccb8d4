/*
 * Reuses HelperFragmentAdapter's titles and page count, but fills each page with a
 * MyOrderListFragment.
 */
package com.jd.honeybee.adapter.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.jd.honeybee.ui.fragment.MyOrderListFragment;

/**
 * 我发布的订单的四个状态页
 */
public class MyHelperFragmentAdapter extends HelperFragmentAdapter {

    public MyHelperFragmentAdapter(String orderType, FragmentManager fm, String... titles) {
        super(orderType, fm, titles);
    }

    @Override
    public Fragment getItem(int position) {
        // The same order type and page position are handed on, only to a different fragment type.
        return MyOrderListFragment.newInstance(orderType, position);
    }
}

/*
 * Shows the user's helper orders as a tab strip over a ViewPager. The order type comes from the
 * arguments and is passed on to the pager adapter with four page titles. setupWithViewPager then
 * links the tabs to the pages.
 */
package com.jd.honeybee.ui.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.jd.honeybee.R;
import com.jd.honeybee.adapter.viewpager.MyHelperFragmentAdapter;
import com.jd.honeybee.base.BaseFragment;

public class MyHelperMainFragment extends BaseFragment {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    String orderType;

    public static MyHelperMainFragment newInstance(String type) {
        Bundle args = new Bundle();
        // Read back in initData, so callers must create the fragment through this method.
        args.putString("orderType",type);
        MyHelperMainFragment fragment = new MyHelperMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_helper_main;
    }

    @Override
    protected void initData() {
        super.initData();
         orderType = getArguments().getString("orderType");
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        tab.addTab(tab.newTab());
        viewPager.setAdapter(new MyHelperFragmentAdapter(orderType,getChildFragmentManager(),"派单中","已接单","未支付","已支付"));
        tab.setupWithViewPager(viewPager);
    }
}

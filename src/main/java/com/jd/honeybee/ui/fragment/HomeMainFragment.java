/*
 * Sets up the home screen, where a bottom bar switches between three order lists shown in one
 * container. initData either creates the three child fragments or, after the fragment is
 * recreated, gets back the ones the child fragment manager already holds, and only then builds the
 * bar. The tab listener looks up mFragments by tab position, so the array slots and the order of
 * the tabs have to match.
 */
package com.jd.honeybee.ui.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import butterknife.BindView;

import com.blankj.utilcode.util.BarUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseMainFragment;
import com.jd.honeybee.widget.BottomBar;
import com.jd.honeybee.widget.BottomBarTab;

import me.yokeyword.fragmentation.SupportFragment;

public class HomeMainFragment extends BaseMainFragment {

    /**
     * Slot indexes into mFragments, which are also the positions of the bottom-bar tabs added in
     * initView.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    private SupportFragment[] mFragments = new SupportFragment[4];

    public static HomeMainFragment newInstance() {
        Bundle args = new Bundle();
        HomeMainFragment fragment = new HomeMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pushes the bottom bar down by the status bar height so it does not sit under the status
        // bar.
        BarUtils.addMarginTopEqualStatusBarHeight(bottomBar);
        SupportFragment firstFragment = findFragment(HomeOrderFragment.class);
        // A null result means no child fragments exist yet, so all three are created and loaded
        // with FIRST shown and the other two hidden. Otherwise the existing instances are reused
        // so no second set is stacked in the container.
        if (firstFragment == null) {
            mFragments[FIRST] = HomeOrderFragment.newInstance("HELPER_ORDER");
            mFragments[SECOND] = HomeOrderFragment.newInstance("HOURLY_EMPLOYEE_ORDER");
            mFragments[THIRD] = HomeContractorOrderFragment.newInstance("CONTRACTOR_ORDER");
            loadMultipleRootFragment(R.id.fl_home_main_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            // 已存在的Fragment,重新取回引用
            mFragments[FIRST] = firstFragment;
            // Both slots are filled by the same class, so findFragment cannot tell them apart.
            // This one is read by its position in the child fragment manager's list instead.
            mFragments[SECOND] = (SupportFragment) getChildFragmentManager().getFragments().get(SECOND);
            mFragments[THIRD] = findFragment(HomeContractorOrderFragment.class);
        }
        // Runs after mFragments is filled, because the tab listener reads the array.
        initView();
    }
    private void initView() {
        bottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.ic_home_select1, R.drawable.ic_home_select2, "帮工订单"))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_home_select3, R.drawable.ic_home_select4, "点工订单"))
                .addItem(new BottomBarTab(_mActivity, R.drawable.ic_home_select5, R.drawable.ic_home_select6, "包工订单"))
                .setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(int position, int prePosition) {
                        // position and prePosition are tab indexes that match the mFragments
                        // slots. Tapping the second tab while the first is showing shows
                        // mFragments[1] and hides mFragments[0].
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                    }

                    @Override
                    public void onTabUnselected(int position) {

                    }

                    @Override
                    public void onTabReselected(int position) {

                    }
                });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Sets the status bar to white each time this fragment becomes visible, so a color set by
        // another screen does not stay.
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(_mActivity,R.color.white), 38);
    }
}

/*
 * Hosts MyHelperMainFragment as the single root fragment of fl_container.
 */
package com.jd.honeybee.ui.activity;

import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.ui.fragment.MyHelperMainFragment;

/**
 * 我发布的订单
 */
public class MyOrderActivity extends BaseActivity {

    @Override
    public int setLayoutId() {
        return R.layout.activity_my_order;
    }

    @Override
    protected void initData() {
        // Skips loading when that fragment is already attached, so a second root is not stacked on
        // top of it.
        if (findFragment(MyHelperMainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MyHelperMainFragment.newInstance(null));
        }
    }
}

/*
 * Sets up the main screen: four root fragments share the fl_container view, and a four-tab
 * BottomBar swaps which one is visible, using the tab position directly as the fragment index. The
 * same setup starts a location client. Each fix is stored in LocationSingleton and then announced
 * by a local broadcast with action "locationSuccess", and setup ends by calling UserController's
 * goLoginActivity. The client lives as long as the activity and is stopped in onDestroy.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.location.LocationSingleton;
import com.jd.honeybee.ui.fragment.AddOrderSelTypeFragment;
import com.jd.honeybee.ui.fragment.HelperMainFragment;
import com.jd.honeybee.ui.fragment.HomeFragment;
import com.jd.honeybee.ui.fragment.MyFragment;
import com.jd.honeybee.util.UserController;
import com.jd.honeybee.widget.BottomBar;
import com.jd.honeybee.widget.BottomBarTab;

import butterknife.BindView;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页：首页、发单、我的订单、我的
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    /**
     * Each index must equal a tab position: BottomBar numbers tabs in the order addItem is called,
     * so entry 2 is shown by the third tab added.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    private LocationClient locationClient;

    @Override
    public int setLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initData() {
        mFragments[0] = HomeFragment.newInstance();
        mFragments[1] = AddOrderSelTypeFragment.newInstance();
        mFragments[2] = HelperMainFragment.newInstance(null);
        mFragments[3] = MyFragment.newInstance();
        // Index 0 is the fragment shown first, which matches BottomBar, whose current position
        // also starts at 0.
        loadMultipleRootFragment(R.id.fl_container, 0, mFragments);
        bottomBar.addItem(new BottomBarTab(this, R.drawable.ic_home_select1, R.drawable.ic_home_select2, "首页"))
                .addItem(new BottomBarTab(this, R.drawable.ic_home_select3, R.drawable.ic_home_select4, "发单"))
                .addItem(new BottomBarTab(this, R.drawable.ic_home_select5, R.drawable.ic_home_select6, "订单"))
                .addItem(new BottomBarTab(this, R.drawable.ic_home_select1, R.drawable.ic_home_select2, "我的"))
                .setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(int position, int prePosition) {
                        // Both positions index mFragments directly, so a tab added without a
                        // matching array slot would throw ArrayIndexOutOfBoundsException.
                        showHideFragment(mFragments[position], mFragments[prePosition]);
                    }

                    @Override
                    public void onTabUnselected(int position) {
                    }

                    @Override
                    public void onTabReselected(int position) {
                    }
                });
        startLocation();
        UserController.getInstance().goLoginActivity();
    }

    /**
     * 每次定位成功，保存位置并通知订单列表
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                LocationSingleton.getInstance().setLocation(bdLocation);
                // Sent after setLocation so that any receiver of this action reads the new fix
                // from LocationSingleton.
                LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(new Intent("locationSuccess"));
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationClient is assigned only in startLocation, so this relies on initData having run.
        locationClient.stop();
    }
}

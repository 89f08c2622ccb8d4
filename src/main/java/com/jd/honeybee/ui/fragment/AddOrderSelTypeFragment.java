/*
 * Lets the user pick which kind of order to publish: helper, hourly worker or contractor. On init
 * it fetches per-type order counts and shows each as a number followed by 单. Tapping a row opens a
 * creation screen with a type string; helper and hourly orders share AddSimpleOrderActivity, and
 * contractor orders use AddOrderActivity. The status bar turns yellow whenever the fragment
 * becomes visible.
 */
package com.jd.honeybee.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseMainFragment;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.OrderNumBean;
import com.jd.honeybee.ui.activity.AddOrderActivity;
import com.jd.honeybee.ui.activity.AddSimpleOrderActivity;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 发布订单界面选择订单类别
 */

public class AddOrderSelTypeFragment extends BaseMainFragment {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_helper_num)
    TextView tv_helper_num;
    @BindView(R.id.tv_point_order_num)
    TextView tv_point_order_num;
    @BindView(R.id.tv_contractor_num)
    TextView tv_contractor_num;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static AddOrderSelTypeFragment newInstance() {
        Bundle args = new Bundle();
        AddOrderSelTypeFragment fragment = new AddOrderSelTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_add_order_sel_type;
    }

    @Override
    protected void initData() {
        super.initData();
        // Pushes the title bar down by the status bar height so it is not drawn underneath it.
        BarUtils.addMarginTopEqualStatusBarHeight(titlebar);

        OkGo.<BaseBean<OrderNumBean>>get("https://www.honeybee.example/orders/getOrderNum")
                .execute(new DialogCallback<BaseBean<OrderNumBean>>(_mActivity) {
                    @Override
                    public void onSuccess(Response<BaseBean<OrderNumBean>> response) {
                        super.onSuccess(response);
                        // Counts are shown only for an "OK" reply; for example, a helperOrder of 3
                        // appears as "3单". Otherwise the three labels keep whatever they showed
                        // before.
                        if (response.body().code.equals("OK")) {
                            tv_helper_num.setText(response.body().data.helperOrder + "单");
                            tv_point_order_num.setText(response.body().data.hourlyEmployeeOrder + "单");
                            tv_contractor_num.setText(response.body().data.contractorOrder + "单");

                        }
                    }
                });
    }

    @OnClick({R.id.rl_helper, R.id.rl_point, R.id.rl_contractor})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.rl_helper:
                Intent helpIntent = new Intent(_mActivity, AddSimpleOrderActivity.class);
                // Each row sends its type as the type extra; the helper and hourly rows differ
                // only in that value.
                helpIntent.putExtra("type","HELPER_ORDER");
                ActivityUtils.startActivity(helpIntent);
                break;
            case R.id.rl_point:
                Intent PointIntent = new Intent(_mActivity, AddSimpleOrderActivity.class);
                PointIntent.putExtra("type","HOURLY_EMPLOYEE_ORDER");
                ActivityUtils.startActivity(PointIntent);
                break;
            case R.id.rl_contractor:
                Intent contractorIntent = new Intent(_mActivity,AddOrderActivity.class);
                contractorIntent.putExtra("type","CONTRACTOR_ORDER");
                ActivityUtils.startActivity(contractorIntent);
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // This runs on every visibility change rather than once, because the status bar is shared
        // and HomeFragment paints it white with alpha 38. Here the alpha is 0.
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(_mActivity, R.color.yellow), 0);
    }
}

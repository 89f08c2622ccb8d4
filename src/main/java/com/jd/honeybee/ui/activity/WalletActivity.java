/*
 * Shows the logged-in user's wallet balance and opens the bill list, recharge and withdraw
 * screens. The balance is fetched from the server in initData and again on every onResume, then
 * formatted to two decimals and kept in formatmoney. Both buttons pass that string on to
 * RechargeActivity along with a type of recharge or withdraw.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.text.DecimalFormat;

/**
 * 我的钱包
 */

public class WalletActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    private String formatmoney;
    private Intent intent;
    private Double money;


    @Override
    public int setLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        BarUtils.addMarginTopEqualStatusBarHeight(titlebar);
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white), 38);
        // The title bar's subtitle opens the bill history.
        titlebar.setSubTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(BillActivity.class);

            }
        });
        getData();
    }


    @OnClick({R.id.tv_recharge, R.id.tv_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {


            case R.id.tv_recharge:
                intent = new Intent(WalletActivity.this, RechargeActivity.class);
                // One RechargeActivity serves both actions; only the type extra differs. Before
                // the first balance reply arrives, formatmoney is null and the money extra is the
                // string "null".
                intent.putExtra("money",""+formatmoney);
                intent.putExtra("type","recharge");
                startActivity(intent);
                break;

            case R.id.tv_withdraw:
                intent = new Intent(WalletActivity.this, RechargeActivity.class);
                intent.putExtra("money",""+formatmoney);
                intent.putExtra("type","withdraw");
                startActivity(intent);
                break;
        }
    }

    private void getData() {
        OkGo.<BaseBean<Double>>get("https://www.honeybee.example/userBills/getLoggedBalance")
                .tag(this)
                .execute(new DialogCallback<BaseBean<Double>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<Double>> response) {
                        // Any code other than "OK" leaves the previous balance on screen.
                        if (!response.body().code.equals("OK")) return;
                        money = response.body().data;
                        setData(response.body().data);
                    }
                });
    }

    /**
     * data is unboxed from the reply's Double, so the reply must carry a value. The "0.00" pattern
     * always prints two decimals: 12.5 becomes "12.50" and 3 becomes "3.00".
     */
    private void setData(double data) {
        DecimalFormat df = new DecimalFormat("0.00");
        formatmoney = df.format(data);
        tvMoney.setText(formatmoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here updates the balance after returning from the recharge or withdraw
        // screen.
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

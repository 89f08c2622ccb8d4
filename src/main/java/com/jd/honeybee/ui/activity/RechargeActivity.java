/*
 * One form serves both top-up and withdrawal: the "type" extra sets a flag that picks the title
 * and the userBills endpoint, and the "money" extra is only displayed as the available balance.
 * Input is checked locally before posting, and the screen closes only on code "OK".
 */
package com.jd.honeybee.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 充值（type=recharge）或提现（type=withdraw）
 */
public class RechargeActivity extends BaseActivity {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.et_money)
    EditText etMoney;
    private boolean withdraw;

    @Override
    public int setLayoutId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void initData() {
        // Any other value, including a missing extra, means recharge.
        withdraw = "withdraw".equals(getIntent().getStringExtra("type"));
        titlebar.setTitleText(withdraw ? "提现" : "充值");
        tvMoney.setText("可用余额：" + getIntent().getStringExtra("money") + "元");
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String money = etMoney.getText().toString().trim();
        // Allows whole numbers or up to two decimals, so 12.5 and 0.01 pass while "12.", ".5" and
        // 1.234 fail. parseDouble runs only after the pattern matches, and the second check
        // rejects 0 and 0.00.
        if (!money.matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(money) <= 0) {
            ToastUtils.showShort("请输入正确的金额");
            return;
        }
        OkGo.<BaseBean<String>>post("https://www.honeybee.example/userBills/" + (withdraw ? "withdraw" : "recharge"))
                .tag(this)
                .params("money", money)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort(response.body().message);
                        // The balance shown on the caller's screen is not refreshed from here.
                        if (response.body().code.equals("OK")) {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels this activity's tagged request so its callback does not toast or finish a
        // destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}

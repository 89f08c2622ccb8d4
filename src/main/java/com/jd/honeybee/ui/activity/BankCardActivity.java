/*
 * Shows the user's bound bank card and lets them bind a new one. initData loads the cards once,
 * and a successful save loads them again to refresh the text. Every request is tagged with the
 * activity so onDestroy can cancel anything still running. The form is checked only for empty
 * fields before it is posted.
 */
package com.jd.honeybee.ui.activity;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.BankCardBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 银行卡：显示已绑定的卡，或绑定新卡
 */
public class BankCardActivity extends BaseActivity {
    @BindView(R.id.tv_card)
    TextView tvCard;
    @BindView(R.id.et_bank)
    EditText etBank;
    @BindView(R.id.et_bankCard)
    EditText etBankCard;
    @BindView(R.id.et_phone)
    EditText etPhone;

    @Override
    public int setLayoutId() {
        return R.layout.activity_bank_card;
    }

    @Override
    protected void initData() {
        getData();
    }

    private void getData() {
        // Tagging with this activity lets onDestroy cancel the request before its callback touches
        // dead views.
        OkGo.<BaseBean<List<BankCardBean>>>get("https://www.honeybee.example/bankCards/getMyBankCard")
                .tag(this)
                .execute(new DialogCallback<BaseBean<List<BankCardBean>>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<List<BankCardBean>>> response) {
                        super.onSuccess(response);
                        List<BankCardBean> cards = response.body().data;
                        // A null or empty list shows the "not bound" text.
                        if (cards == null || cards.isEmpty()) {
                            tvCard.setText("未绑定银行卡");
                        } else {
                            // Only the first card is shown, and any further cards are ignored.
                            BankCardBean card = cards.get(0);
                            tvCard.setText(card.bank + "  " + card.cardNo + "\n预留手机：" + card.reservePhone);
                        }
                    }
                });
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String bank = etBank.getText().toString().trim();
        String cardNo = etBankCard.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();
        // Each field is trimmed first, so input made only of spaces also counts as missing and
        // nothing is sent.
        if (TextUtils.isEmpty(bank) || TextUtils.isEmpty(cardNo) || TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请填写完整的银行卡信息");
            return;
        }
        OkGo.<BaseBean<String>>post("https://www.honeybee.example/bankCards/save")
                .tag(this)
                .params("bank", bank)
                .params("cardNo", cardNo)
                .params("reservePhone", phone)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        // The server's message is shown whatever the code is, and the list is
                        // reloaded in every case so the text reflects the server's current state.
                        ToastUtils.showShort(response.body().message);
                        getData();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any load or save still running for this activity.
        OkGo.getInstance().cancelTag(this);
    }
}

/*
 * Checks a name and an 18-character ID number on the screen, posts both to the users/realName
 * endpoint and toasts the server's message. Only a code of "OK" sets the result and closes the
 * screen. The request is tagged with the activity so that onDestroy can cancel it.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 实名认证；成功后以 200 返回身份证号
 */
public class RealNameActivity extends BaseActivity {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id)
    EditText etId;

    @Override
    public int setLayoutId() {
        return R.layout.activity_real_name;
    }

    @Override
    protected void initData() {
    }

    @OnClick(R.id.tv_submit)
    public void onViewClicked() {
        String name = etName.getText().toString().trim();
        // Final because the success callback puts it into the result intent.
        final String idCard = etId.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShort("请输入姓名");
            return;
        }
        // Needs 17 digits followed by a digit, X or x: 99999999999999999X passes, while 15 digits
        // or a trailing letter other than X fail.
        if (!idCard.matches("\\d{17}[\\dXx]")) {
            ToastUtils.showShort("请输入正确的身份证号");
            return;
        }
        OkGo.<BaseBean<String>>post("https://www.app-server.example/users/realName")
                .tag(this)
                .params("realname", name)
                .params("idCard", idCard)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        ToastUtils.showShort(response.body().message);
                        // On any other code the toast still shows, and the form stays filled for
                        // another try.
                        if (response.body().code.equals("OK")) {
                            setResult(200, new Intent().putExtra("data", idCard));
                            finish();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the tagged request so its callback cannot set a result on a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }
}

/*
 * Lets a user reset their password by phone: they request an SMS verification code, which starts a
 * 60-second countdown on the send button, and then submit phone, code and new password to the
 * server. The timer field is shared by sendCode, the send request's error path and onDestroy. Both
 * requests are tagged with the activity so onDestroy can cancel any that are still pending. After
 * a successful reset, the phone number is registered as the JPush alias and the screen closes. A
 * checkbox switches the password field between hidden and plain text.
 */
package com.jd.honeybee.ui.activity;

import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.http.JsonCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.Set;

public class ResetPassword extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.cb_psd)
    AppCompatCheckBox cbPsd;

    @Override
    public int setLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void initData() {
        // Swapping the transformation method moves the cursor, so each branch puts the selection
        // back at the end of the current text.
        cbPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //选择状态 显示明文--设置为可见的密码
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                } else {
                    //默认状态 隐藏密码
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    etPassword.setSelection(etPassword.getText().length());
                }
            }
        });
    }

    @OnClick({R.id.tv_code, R.id.tv_submit})
    public void onViewClicked(View view) {
        // Only the two bound ids reach this switch, and any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.tv_submit:
                resetPassword();
                break;
        }
    }

    /**
     * 提交重置密码
     */
    private void resetPassword() {
        // Phone and password are final because the success callback reads them after the request
        // returns; all inputs are trimmed, so a field holding only spaces counts as empty.
        final String phone = etPhone.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        // Checks run in a fixed order and stop at the first failure with a toast: each field's
        // emptiness, then the phone format, then a minimum password length of six, so "abc12" is
        // rejected and "abc123" passes.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showShort("请输入验证码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        if (password.length() < 6) {
            ToastUtils.showShort("请输入大于6到16位的密码");
            return;
        }
        // The same password is sent for both password parameters, so this screen has no
        // confirmation field; the tag lets onDestroy cancel the call.
        OkGo.<BaseBean<String>>post("https://www.app-server.example/users/findPwdByMobile")//
                .tag(this)
                .params("mobile", phone)
                .params("authCode", code)
                .params("password", password)
                .params("password2", password)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        // The server reports a logical failure through the body's code string;
                        // anything other than "OK" shows the server message and keeps the screen
                        // open.
                        if (!response.body().code.equals("OK")) {
                            ToastUtils.showShort(response.body().message);
                            return;
                        }
                        // The alias is set before finish(), and the alias result callback ignores
                        // the outcome.
                        setAlias(phone);
                        finish();
                    }
                });
    }

    private void setAlias(final String phone) {
        JPushInterface.setAlias(this, phone, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {

            }
        });
    }

    /**
     * A 60-second countdown with 1-second ticks that shows the remaining whole seconds on the send
     * button, e.g. 59000 ms left shows "59s"; when it ends, the button is re-enabled with the
     * resend label.
     */
    private CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvCode.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvCode.setEnabled(true);
            tvCode.setText("重新发送");
        }
    };

    /**
     * 发送验证码
     */
    private void sendCode() {
        final String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return;
        }
        OkGo.<BaseBean<String>>post("https://www.app-server.example/smsService/send")//
                .tag(this)
                .params("mobile", phone)
                .params("module", "find_login_password_by_mobile")
                .execute(new JsonCallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseBean<String>> response) {
                        super.onError(response);
                        // Cancelling stops further ticks, and calling onFinish directly re-enables
                        // the button at once so the user can retry after a failed send.
                        timer.cancel();
                        timer.onFinish();
                    }
                });
        // The countdown starts and the button is disabled as soon as the request is queued, not on
        // success, so a second tap cannot resend within the 60 seconds unless the request fails.
        timer.start();
        tvCode.setEnabled(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the timer and the tagged requests keeps their callbacks from touching views of
        // a destroyed activity.
        timer.cancel();
        timer = null;
        OkGo.getInstance().cancelTag(this);
    }
}

/*
 * Signs the user in with phone and password. On success it stores the credentials and the session
 * cookie in UserController, then replaces the task with MainActivity. The cookie saved here is
 * App.cookie, which SessionInterceptor has already updated from the login response before this
 * callback runs. That saved cookie is what App restores on the next launch.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.App;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.LoginBean;
import com.jd.honeybee.util.UserController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;

    @Override
    public int setLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.tv_login, R.id.tv_forget})
    public void onViewClicked(View view) {
        // A click on the forget view opens ResetPassword, and a click on login runs login().
        switch (view.getId()) {
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_forget:
                ActivityUtils.startActivity(this, ResetPassword.class);
                break;
        }
    }

    private void login() {
        // Both inputs are trimmed, so the trimmed password is what gets sent and stored.
        final String phone = etPhone.getText().toString().trim();
        final String password = etPassword.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        OkGo.<BaseBean<LoginBean>>post("https://www.app-server.example/login")
                .tag(this)
                .params("mobile", phone)
                .params("password", password)
                .execute(new DialogCallback<BaseBean<LoginBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<LoginBean>> response) {
                        super.onSuccess(response);
                        // When the code is not "OK", only the server's message is shown and
                        // nothing is stored.
                        if (!response.body().code.equals("OK")) {
                            ToastUtils.showShort(response.body().message);
                            return;
                        }
                        UserController user = UserController.getInstance();
                        user.setPhone(phone);
                        user.setPassword(password);
                        // By now the interceptor has copied the response's Set-Cookie into
                        // App.cookie, so the new session is what gets persisted.
                        user.setCookie(App.cookie);
                        // The user id is stored as the phone number that was typed in.
                        user.setUserId(phone);
                        // The identity comes from the type in the login data.
                        user.setIdentity(response.body().data.type);
                        // NEW_TASK with CLEAR_TASK removes this screen and any earlier ones, so
                        // Back does not return to login.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a login still running, so its callback cannot start MainActivity after this
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

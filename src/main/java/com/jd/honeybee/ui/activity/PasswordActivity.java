/*
 * Changes the user's password. A tap on the title bar's subtitle runs submit, which checks both
 * fields locally and then posts the old and new passwords. On an "OK" reply it clears the local
 * session, opens the login screen and sends a server logout request. Every request is tagged with
 * this activity and cancelled in onDestroy.
 */
package com.jd.honeybee.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.util.UserController;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class PasswordActivity extends BaseActivity {

    @BindView(R.id.et_newPsd)
    EditText etNewPsd;
    @BindView(R.id.et_oldPsd)
    EditText etOldPsd;
    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    public int setLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    protected void initData() {
        // The title bar's subtitle is the only place that triggers submit.
        titlebar.setSubTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Both values are trimmed, so spaces-only input counts as empty and outer spaces are never
        // sent.
        String oldPsd = etOldPsd.getText().toString().trim();
        String newPsd = etNewPsd.getText().toString().trim();
        if (TextUtils.isEmpty(oldPsd)) {
            ToastUtils.showShort("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(newPsd)) {
            ToastUtils.showShort("请输入新密码");
            return;
        }
        // Only the new password gets a length check: "12345" is rejected and "123456" passes.
        if(newPsd.length()<6){
            ToastUtils.showShort("密码格式不正确");
            return ;
        }
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/users/modifyPassword").tag(this).params("oldPassword", oldPsd).params("newPassword", newPsd)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        // Any code other than "OK" shows the server message and keeps the user on
                        // this screen.
                        if (!response.body().code.equals("OK")) {
                            ToastUtils.showShort(response.body().message);
                            return;
                        }
                        // The local session is cleared first, then LoginActivity opens with the
                        // sourceUrl extra "logout", and finally the server logout request is sent.
                        UserController.getInstance().logout();
                        Intent intent = new Intent(PasswordActivity.this, LoginActivity.class);
                        intent.putExtra("sourceUrl", "logout");
                        startActivity(intent);
                        PasswordActivity.this.logout();
                    }
                });
    }

    private void logout() {
        // The logout reply is ignored; the request only needs to be sent.
        OkGo.<String>get("https://www.sample-host.example/logout").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the change and logout requests still pending under this activity's tag.
        OkGo.getInstance().cancelTag(this);
    }
}

/*
 * Settings screen that shows the user's role, turns push notifications on or off, and links to
 * password, feedback, fee-scale and logout actions. The push switch state is kept in a private
 * shared preference under BOOLEAN_KEY. Each switch change pauses or resumes JPush locally, stores
 * the flag and sends it to the server as securityAnswer1, "Y" or "N", for the user id from the
 * intent. Logout clears local user state and opens the login screen. It then calls the server
 * logout endpoint, and only on success clears the JPush alias. Requests are tagged with the
 * activity and cancelled in onDestroy.
 */
package com.jd.honeybee.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.blankj.utilcode.util.ActivityUtils;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.util.UserController;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_identity)
    TextView tvIdentity;
    @BindView(R.id.switchSetting)
    Switch switchSetting;
    /**
     * Push flag sent to the server: "Y" when on and "N" when off; it is set just before each
     * savePushSwitch call.
     */
    private String securityAnswer1;
    String type;
    private String userId;
    /**
     * Editor kept from initData so the switch listener can write the preference; commit() writes
     * it synchronously.
     */
    private SharedPreferences.Editor editor;

    @Override
    protected void initData() {

        SharedPreferences sharedPreferences = getSharedPreferences("myPreference", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // User id from the "id" extra; it goes into both the request body and the request path.
        userId = getIntent().getStringExtra("id");
        type = UserController.getInstance().getIdentity();
        initIdentity();

        // A missing key defaults to true, so on a first visit push is treated as on.
        boolean isRead = sharedPreferences.getBoolean("BOOLEAN_KEY", true);

        // When the stored flag is on, push is resumed and "Y" is re-sent to the server each time
        // the screen opens; when it is off, nothing is sent.
        if (isRead) {
            JPushInterface.resumePush(SettingActivity.this);
            switchSetting.setChecked(true);
            securityAnswer1="Y";
            savePushSwitch();
        } else {
            // The listener is attached only after these initial setChecked calls, so restoring the
            // state does not fire it a second time.
            switchSetting.setChecked(false);
        }

        //开关监听
        switchSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked) {

                    JPushInterface.resumePush(SettingActivity.this);
                    securityAnswer1="Y";
                    editor.putBoolean("BOOLEAN_KEY", true);
                    editor.commit();
                    savePushSwitch();
                } else {
                    JPushInterface.stopPush(SettingActivity.this);
                    securityAnswer1="N";
                    editor.putBoolean("BOOLEAN_KEY", false);
                    editor.commit();
                    savePushSwitch();
                }
            }
        });

    }

    /**
     * 推送开关
     */
    private void savePushSwitch() {

        // Sends the id and the current push flag as a JSON body in a PUT to the user-specific
        // path; the success handler adds nothing to the base callback.
        Map<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("securityAnswer1", securityAnswer1);
        JSONObject jsonObject = new JSONObject(map);
        OkGo.<BaseBean<String>>put("https://www.app-server.example/users/selective/" + userId)//
                .tag(this)
                .upJson(jsonObject)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                    }
                });

    }

    private void initIdentity() {
        // Any identity other than "WORKER" gets the hiring label; equals is called on type, so
        // getIdentity must not return null here.
        if (type.equals("WORKER")) {
            tvIdentity.setText("找活");
        } else tvIdentity.setText("用工");
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick({R.id.rl_password, R.id.rl_opinion, R.id.rl_pay, R.id.rl_version, R.id.rl_about, R.id.logout})
    public void onViewClicked(View view) {
        // The version and about rows are bound but take no action.
        switch (view.getId()) {
            case R.id.rl_password:
                ActivityUtils.startActivity(PasswordActivity.class);
                break;
            case R.id.rl_opinion:
                ActivityUtils.startActivity(OpinionActivity.class);
                break;
            case R.id.rl_pay:
                WebviewActivity.actionStart(this,"收费标准","nodeDetail.html?nodeId=fee_scale");
                break;
            case R.id.rl_version:
                break;
            case R.id.rl_about:
                break;
            case R.id.logout:
                showNormalDialog();
                break;
        }
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否退出登录");
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Local user state is cleared and the login screen opened with sourceUrl
                        // "logout" before the server logout request is sent.
                        UserController.getInstance().logout();
                        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                        intent.putExtra("sourceUrl", "logout");
                        startActivity(intent);
                        logout();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        normalDialog.show();
    }

    private void logout() {
        // The JPush alias is cleared only after a successful server response.
        OkGo.<String>get("https://www.app-server.example/logout").tag(this).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                setAlias();
            }
        });
    }

    private void setAlias() {
        // The alias result callback does nothing with the outcome.
        JPushInterface.setAlias(this, "", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any tagged settings or logout request still pending.
        OkGo.getInstance().cancelTag(this);
    }
}

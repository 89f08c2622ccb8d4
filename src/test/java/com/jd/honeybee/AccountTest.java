/*
 * Robolectric tests of the account screens: splash hand-off, login checks, password reset by SMS
 * code, logout and password change. Each test drives real activities through helpers inherited
 * from Phone. It then checks toasts, UserController's session, saved preferences and the next
 * started activity. Server replies arrive asynchronously, so outcomes that depend on them are
 * awaited with waitUntil.
 */
package com.jd.honeybee;

import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;

import com.jd.honeybee.ui.activity.LoginActivity;
import com.jd.honeybee.ui.activity.MainActivity;
import com.jd.honeybee.ui.activity.PasswordActivity;
import com.jd.honeybee.ui.activity.ResetPassword;
import com.jd.honeybee.ui.activity.SettingActivity;
import com.jd.honeybee.ui.activity.SplashActivity;
import com.jd.honeybee.util.UserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends Phone {

    @Test
    public void splashHandsOverToTheMainScreenWhichAsksToLogIn() throws Exception {
        SplashActivity splash = open(SplashActivity.class, null);
        // Runs the splash screen's delayed work so that it can start MainActivity.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        MainActivity main = follow(MainActivity.class);
        assertTrue(splash.isFinishing());
        // All four tab labels must appear in the main window's view tree.
        assertTrue(texts(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("首页", "帮工订单", "包工订单", "我的")));
        // With no session, the main screen goes on to open login.
        follow(LoginActivity.class);

        // Backing out of a fresh splash must cancel its hand-off: after the same two seconds,
        // nothing has been started.
        open(SplashActivity.class, null).onBackPressed();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginChecksItsFieldsRefusesAWrongPasswordAndStoresTheSession() throws Exception {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_phone, "13900000001");
        click(login, R.id.tv_login);
        assertEquals("请输入密码", toast());
        type(login, R.id.et_password, "wrong");
        click(login, R.id.tv_login);
        // The password is checked by the server, so the test waits for the error toast instead of
        // asserting at once.
        waitUntil(() -> "手机号或密码错误".equals(toast()));
        assertFalse(UserController.getInstance().isLogin());

        login("13900000001", "123456");
        assertTrue(UserController.getInstance().isLogin());
        // The session may be kept in userConfig, but the plain password must not be.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("userConfig", 0).getAll().containsValue("123456"));
        assertEquals("EMPLOYER", UserController.getInstance().getIdentity());
        assertEquals("13900000001", UserController.getInstance().getUserId());
    }

    @Test
    public void resetPasswordWithTheSmsCode() throws Exception {
        ResetPassword reset = open(ResetPassword.class, null);
        type(reset, R.id.et_phone, "1380000");
        click(reset, R.id.tv_code);
        assertEquals("请输入正确的手机号", toast());
        type(reset, R.id.et_phone, "13800000001");
        click(reset, R.id.tv_code);
        // Waits until the backend holds a code for this number; one second later the button must
        // show countdown text ending in s.
        waitUntil(() -> backend.smsCode("13800000001") != null);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(text(reset, R.id.tv_code).endsWith("s"));
        type(reset, R.id.et_code, backend.smsCode("13800000001"));
        // Five characters are rejected on the phone before the code is checked.
        type(reset, R.id.et_password, "12345");
        click(reset, R.id.tv_submit);
        assertEquals("请输入大于6到16位的密码", toast());
        // A valid password with a wrong code leaves the refusal to the server.
        type(reset, R.id.et_code, "x" + backend.smsCode("13800000001"));
        type(reset, R.id.et_password, "654321");
        click(reset, R.id.tv_submit);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_code, backend.smsCode("13800000001"));
        click(reset, R.id.tv_submit);
        waitUntil(reset::isFinishing);
        // A successful reset also sets the push alias to the phone number.
        assertEquals("13800000001", JPushInterface.alias);
        login("13800000001", "654321");
        assertTrue(UserController.getInstance().isLogin());
    }

    @Test
    public void logoutFromSettingsEndsAtTheLoginScreen() throws Exception {
        login("13800000001", "123456");
        SettingActivity setting = open(SettingActivity.class, new Intent().putExtra("id", "13800000001"));
        // This account's identity label reads 找活.
        assertEquals("找活", text(setting, R.id.tv_identity));
        // Logout asks for confirmation, and the dialog's positive button is pressed next.
        click(setting, R.id.logout);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(UserController.getInstance().isLogin());
        // Logout must clear the cookie to an empty string, not only the login flag.
        assertEquals("", App.cookie);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void changePasswordEndsAtTheLoginScreenAndTheNewOneWorks() throws Exception {
        login("13800000001", "123456");
        PasswordActivity password = open(PasswordActivity.class, null);
        type(password, R.id.et_oldPsd, "123456");
        type(password, R.id.et_newPsd, "abc");
        // The submit action sits in the title bar's subTitle view.
        password.findViewById(R.id.subTitle).performClick();
        assertEquals("密码格式不正确", toast());
        type(password, R.id.et_oldPsd, "654321");
        type(password, R.id.et_newPsd, "abcdef");
        password.findViewById(R.id.subTitle).performClick();
        // A wrong old password keeps the user logged in.
        waitUntil(() -> "原密码错误".equals(toast()));
        assertTrue(UserController.getInstance().isLogin());
        type(password, R.id.et_oldPsd, "123456");
        password.findViewById(R.id.subTitle).performClick();
        // A successful change ends the session and leads to login, where only the new password
        // works.
        waitUntil(() -> !UserController.getInstance().isLogin());
        follow(LoginActivity.class);
        login("13800000001", "abcdef");
        assertTrue(UserController.getInstance().isLogin());
    }
}

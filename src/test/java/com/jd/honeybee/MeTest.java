/*
 * Drives the signed-in user's own screens under Robolectric against the per-test backend from
 * Phone: the profile tab, avatar upload, real-name check, bank card, wallet and bills, settings,
 * and invite sharing. Each test logs in through the login screen, opens or follows activities,
 * taps views by id, and pumps the main looper until the expected text, toast or result appears
 * while HTTP calls finish in the background. Outcomes are checked on screen and, where the app
 * stores something, also on the backend through a separate Api session. Some checks read static
 * fields exposed by the app and its libraries, such as App.cookie, WXAPIFactory.SENT and
 * JPushInterface.stopped.
 */
package com.jd.honeybee;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import com.jd.honeybee.ui.activity.BankCardActivity;
import com.jd.honeybee.ui.activity.BillActivity;
import com.jd.honeybee.ui.activity.MainActivity;
import com.jd.honeybee.ui.activity.MyOrderActivity;
import com.jd.honeybee.ui.activity.OpinionActivity;
import com.jd.honeybee.ui.activity.RealNameActivity;
import com.jd.honeybee.ui.activity.RechargeActivity;
import com.jd.honeybee.ui.activity.SettingActivity;
import com.jd.honeybee.ui.activity.UserActivity;
import com.jd.honeybee.ui.activity.UserinformationActivity;
import com.jd.honeybee.ui.activity.WalletActivity;
import com.jd.honeybee.ui.activity.WebviewActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MeTest extends Phone {

    /**
     * Logs in with the shared test password, opens the main screen and taps bottom-bar index 3,
     * the fourth tab counting from zero. It then waits until some visible text contains 分, which
     * the score line shows (see the 5分 check), so callers never read the tab before it is filled.
     */
    private MainActivity me(String mobile) throws Exception {
        login(mobile, "123456");
        MainActivity main = open(MainActivity.class, null);
        mainTab(main, 3);
        see(main, "分");
        return main;
    }

    @Test
    public void theMePageMasksThePhoneAndShowsMyOrdersOnlyToEmployers() throws Exception {
        // For this account the middle four digits are masked, so 13800000001 shows as 138****0001.
        MainActivity worker = me("13800000001");
        assertEquals("138****0001", text(worker, R.id.tv_phone));
        assertEquals("5分", text(worker, R.id.tv_score));
        // GONE rather than INVISIBLE, so the orders row takes no space at all for this account.
        assertEquals(View.GONE, worker.findViewById(R.id.rl_order).getVisibility());

        // The 139 account acts as the employer in these tests. For it the row is visible, and
        // follow fails unless tapping it starts exactly MyOrderActivity.
        MainActivity employer = me("13900000001");
        assertEquals(View.VISIBLE, employer.findViewById(R.id.rl_order).getVisibility());
        click(employer, R.id.rl_order);
        follow(MyOrderActivity.class);

        // Replaces the app's static cookie with a session value that no login here produced, then
        // opens a fresh main screen. The assertion below still expects the settings row to pass
        // the employer's mobile as its id extra.
        App.cookie = "SESSION=expired";
        MainActivity expired = open(MainActivity.class, null);
        mainTab(expired, 3);
        click(expired, R.id.rl_setting);
        assertEquals("13900000001", follow(SettingActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void aNewAvatarIsUploadedAndSaved() throws Exception {
        MainActivity main = me("13800000001");
        click(main, R.id.rl_user);
        UserActivity user = follow(UserActivity.class);
        assertEquals("138****0001", text(user, R.id.tv_phone));
        click(user, R.id.rl_head);
        // The head row opens a dialog, and its album entry starts a picker for result. The test
        // answers that picker with pickedPhoto's 8x8 PNG, as the system would.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(user).getNextStartedActivityForResult().intent;
        shadowOf(user).receiveResult(pick, Activity.RESULT_OK, pickedPhoto());
        // The upload runs off the main thread, so this polls for up to 10 s until the screen sets
        // result code 200.
        waitUntil(() -> shadowOf(user).getResultCode() == 200);
        String path = shadowOf(user).getResultIntent().getStringExtra("data");
        assertTrue(path.startsWith("/upload/"));
        // A separate backend session must report the same path as the user's photo, so the upload
        // was stored and not only shown.
        assertEquals(path, new Api("13800000001").json("/users/getLoginUser", "{}").getAsJsonObject("data").get("photo").getAsString());
    }

    @Test
    public void realNameVerificationChecksItsFieldsAndReturnsTheIdCard() throws Exception {
        MainActivity main = me("13800000002");
        click(main, R.id.rl_user);
        UserActivity user = follow(UserActivity.class);
        assertEquals("信息未补全", text(user, R.id.tv_realName));
        click(user, R.id.rl_realName);
        // The request intent is kept so that RealNameActivity's result can later be delivered back
        // to UserActivity with receiveResult, which matches results by this intent.
        Intent request = shadowOf(user).getNextStartedActivityForResult().intent;
        RealNameActivity realName = open(RealNameActivity.class, request);
        // An empty form fails on the name first. A name with the five-digit id fails the id check,
        // and the 18-character id ending in X passes.
        click(realName, R.id.tv_submit);
        assertEquals("请输入姓名", toast());
        type(realName, R.id.et_name, "王五");
        type(realName, R.id.et_id, "12345");
        click(realName, R.id.tv_submit);
        assertEquals("请输入正确的身份证号", toast());
        type(realName, R.id.et_id, "11010119951231002X");
        click(realName, R.id.tv_submit);
        waitUntil(realName::isFinishing);
        assertEquals(200, shadowOf(realName).getResultCode());
        // Hands the finished screen's result intent back to the user screen, which must then
        // switch its label to the verified text.
        shadowOf(user).receiveResult(request, 200, shadowOf(realName).getResultIntent());
        assertEquals("已认证", text(user, R.id.tv_realName));
    }

    @Test
    public void bindABankCardThenSeeTheVerifiedDetailsAndCallService() throws Exception {
        // CALL_PHONE is granted before any screen opens, so the ACTION_CALL intent checked at the
        // end can be started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = me("13800000001");
        click(main, R.id.rl_card);
        BankCardActivity card = follow(BankCardActivity.class);
        see(card, "未绑定银行卡");
        // An empty form is refused with a toast before anything is sent.
        click(card, R.id.tv_submit);
        assertEquals("请填写完整的银行卡信息", toast());
        type(card, R.id.et_bank, "工商银行");
        type(card, R.id.et_bankCard, "6222020200112233445");
        type(card, R.id.et_phone, "13800000001");
        click(card, R.id.tv_submit);
        see(card, "6222020200112233445");

        // Opened directly rather than followed. see waits for the card number and returns every
        // visible text, which must also include the name, ID number and mobile the backend holds
        // for this account.
        UserinformationActivity info = open(UserinformationActivity.class, null);
        assertTrue(see(info, "6222020200112233445").containsAll(java.util.Arrays.asList("张三", "110101199001011234", "13800000001")));
        // The service number is a ClickableSpan inside this view's text. Clicking the first span
        // opens an AlertDialog, and its positive button leads to the call; settle lets that
        // click's work run before the started intent is read.
        TextView service = info.findViewById(R.id.tv_phone);
        ((Spanned) service.getText()).getSpans(0, service.length(), ClickableSpan.class)[0].onClick(service);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        Intent call = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:400-1234-567", call.getDataString());
    }

    @Test
    public void withdrawLowersTheBalanceRechargeStaysUnpaidAndBillsList() throws Exception {
        // The 139 account starts with 10000.00 in the backend. A 20000 withdrawal is refused with
        // a toast, and 100 is accepted and closes the screen.
        login("13900000001", "123456");
        WalletActivity wallet = open(WalletActivity.class, null);
        see(wallet, "10000.00");
        click(wallet, R.id.tv_withdraw);
        RechargeActivity withdraw = follow(RechargeActivity.class);
        assertEquals("可用余额：10000.00元", text(withdraw, R.id.tv_money));
        type(withdraw, R.id.et_money, "20000");
        click(withdraw, R.id.tv_submit);
        waitUntil(() -> "余额不足".equals(toast()));
        type(withdraw, R.id.et_money, "100");
        click(withdraw, R.id.tv_submit);
        waitUntil(withdraw::isFinishing);

        // Recharge reuses RechargeActivity. The 50 payment is left unfinished, so a toast appears
        // and the screen stays open.
        click(wallet, R.id.tv_recharge);
        RechargeActivity recharge = follow(RechargeActivity.class);
        type(recharge, R.id.et_money, "50");
        click(recharge, R.id.tv_submit);
        waitUntil(() -> "支付未完成".equals(toast()));
        assertFalse(recharge.isFinishing());

        // A fresh wallet shows 9900.00, which is 10000 minus the 100 withdrawn; the unpaid 50 is
        // not counted yet.
        WalletActivity again = open(WalletActivity.class, null);
        see(again, "9900.00");
        // Once the backend confirms the recharge, the bills list shows +50.00, -100.00 and a
        // balance of 9950.00, which is 9900 + 50. The first wallet's subtitle opens that list.
        backend.confirmRecharge("13900000001");
        wallet.findViewById(R.id.subTitle).performClick();
        BillActivity bills = follow(BillActivity.class);
        assertTrue(see(bills, "充值").containsAll(java.util.Arrays.asList("+50.00", "余额 9950.00", "-100.00")));
    }

    @Test
    public void settingsSendThePushSwitchFeedbackAndOpenThePages() throws Exception {
        login("13800000001", "123456");
        // Opened with the same id extra that the me tab passes (see the first test).
        SettingActivity setting = open(SettingActivity.class, new Intent().putExtra("id", "13800000001"));
        ((Switch) setting.findViewById(R.id.switchSetting)).setChecked(false);
        // settle lets the switch listener run. The push SDK must then report stopped, and the
        // backend must end up with securityAnswer1 set to N, which is polled because it is saved
        // over HTTP.
        settle();
        assertTrue(JPushInterface.stopped);
        waitUntil(() -> "N".equals(new Api("13800000001").json("/users/getLoginUser", "{}").getAsJsonObject("data").get("securityAnswer1").getAsString()));

        click(setting, R.id.rl_opinion);
        OpinionActivity opinion = follow(OpinionActivity.class);
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores flags such as
        // multi-line.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) opinion.findViewById(R.id.et_content)).getInputType() & InputType.TYPE_MASK_CLASS);
        click(opinion, R.id.tv_commit);
        assertEquals("请输入内容", toast());
        type(opinion, R.id.et_content, "很好用");
        click(opinion, R.id.tv_commit);
        waitUntil(opinion::isFinishing);
        // Read after the screen finishes, so this is the latest toast, shown on success.
        assertEquals("感谢您的反馈", toast());

        click(setting, R.id.rl_pay);
        WebviewActivity page = follow(WebviewActivity.class);
        assertEquals("收费标准", text(page, R.id.title));
        // The fee page URL is built from the honeybee.server property set for each test, so it
        // points at the test backend.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl().equals(System.getProperty("honeybee.server") + "/nodeDetail.html?nodeId=fee_scale"));
    }

    @Test
    public void shareTheInviteLinkWithTheReferrer() throws Exception {
        MainActivity main = me("13800000001");
        String link = "https://www.app-server.example/?referrer=000001";
        int[] buttons = {R.id.share_weixin_btn, R.id.share_to_weibo, R.id.share_qq_btn, R.id.share_to_qq_zone_btn};
        // The popup is reopened before each button, and the button is looked up in the latest
        // popup window each time.
        for (int button : buttons) {
            click(main, R.id.rl_share);
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(button).performClick();
        }
        // Only two of the four buttons record a request in WXAPIFactory.SENT, and the second of
        // them targets the timeline scene.
        assertEquals(2, WXAPIFactory.SENT.size());
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WXAPIFactory.SENT.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        assertEquals(link, ((WXWebpageObject) moments.message.mediaObject).webpageUrl);
        assertEquals("你的好友邀请你加入蜂大大", moments.message.title);
        // QQ and Qzone record their share bundles separately, and both must carry the same invite
        // link.
        assertEquals(link, Tencent.lastQQShare.getString("targetUrl"));
        assertEquals(link, Tencent.lastQzoneShare.getString("targetUrl"));
    }
}

/*
 * Drives the profile tab. Each time the tab becomes visible, it fetches the logged-in user and
 * fills in the avatar, score and phone text. The cached userBean and mobileNumber then feed the
 * menu clicks and the share actions. The share sheet offers QQ, QQ zone, and two WeChat targets
 * (chat and timeline), and each builds an invite link whose referrer is cut from mobileNumber. The
 * user screen is started for a result that can return a new avatar path. Requests tagged with this
 * fragment are cancelled in onDestroyView.
 */
package com.jd.honeybee.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.BarUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.base.BaseMainFragment;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.UserBean;
import com.jd.honeybee.ui.activity.BankCardActivity;
import com.jd.honeybee.ui.activity.BillActivity;
import com.jd.honeybee.ui.activity.MyOrderActivity;
import com.jd.honeybee.ui.activity.RealNameActivity;
import com.jd.honeybee.ui.activity.SettingActivity;
import com.jd.honeybee.ui.activity.UserActivity;
import com.jd.honeybee.ui.activity.WalletActivity;
import com.jd.honeybee.ui.activity.WebviewActivity;
import com.jd.honeybee.util.StringUtils;
import com.jd.honeybee.util.UserController;
import com.jd.honeybee.util.Util;
import com.jd.honeybee.widget.TitleBar;
import com.loonggg.bottomsheetpopupdialoglib.ShareBottomPopupDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MyFragment extends BaseMainFragment {
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.rl_order)
    RelativeLayout rlOrder;
    /**
     * Null until getUser succeeds; settings then falls back to the user id stored at login.
     */
    private UserBean userBean;
    /**
     * Set only by setData from getUser's response. Every share handler reads characters 5 to 10 of
     * it, so sharing depends on that request having succeeded and on the number having at least 11
     * characters.
     */
    private String mobileNumber;
    @BindView(R.id.tv_share)
    TextView tv_share;


    public MyFragment() {
        // Required empty public constructor
    }

    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initData() {
        super.initData();
        BarUtils.addMarginTopEqualStatusBarHeight(titlebar);
        // The identity is read once, when the view is set up. Later visibility does not re-check
        // it.
        initIdentity();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        BarUtils.setStatusBarColor(_mActivity, ContextCompat.getColor(_mActivity, R.color.yellow), 0);
        // Refetches on every visibility, so changes made on other screens, such as a new avatar or
        // score, show when the user returns.
        getUser();
    }

    private void initIdentity() {
        // A "WORKER" identity hides the order row, and any other identity shows it.
        if (UserController.getInstance().getIdentity().equals("WORKER")) {
            rlOrder.setVisibility(View.GONE);
        } else {
            rlOrder.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.rl_setting, R.id.rl_user, R.id.rl_me, R.id.rl_wallet, R.id.rl_order, R.id.rl_share, R.id
            .rl_bill, R.id.rl_card})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_card:
                // The bank card screen opens only when a loaded user has a non-empty idCard. A
                // null userBean or an empty idCard leads to the real-name screen.
                if (userBean != null && !TextUtils.isEmpty(userBean.idCard)) {
                    ActivityUtils.startActivity(BankCardActivity.class);
                } else {
                    ActivityUtils.startActivity(RealNameActivity.class);
                }

                break;
            case R.id.rl_bill:
                ActivityUtils.startActivity(BillActivity.class);
                break;

            case R.id.rl_setting:
                String id = userBean == null ? UserController.getInstance().getUserId() : userBean.id;
                Intent intent = new Intent(_mActivity, SettingActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.rl_order:
                ActivityUtils.startActivity(MyOrderActivity.class);
                break;

            case R.id.rl_user:
                Intent intent1 = new Intent(_mActivity, UserActivity.class);
                // userBean is still null here if getUser has not succeeded. requestCode (1) ties
                // this launch to onActivityResult.
                intent1.putExtra("data", userBean);
                startActivityForResult(intent1, requestCode);
                break;
            case R.id.rl_wallet:
                ActivityUtils.startActivity(WalletActivity.class);

                break;

            case R.id.rl_me:
                // Passes a title and a page path relative to the web screen's base.
                WebviewActivity.actionStart(_mActivity, "关于我们", "nodeDetail.html?nodeId=about");

                break;

            case R.id.rl_share:
                getshare();
                break;
        }
    }

    private void getshare() {
        // Inflated without a parent. The button listeners are attached after showPopup, and each
        // one dismisses the same dialog.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.share_bottom_dialog, null);
        ShareBottomPopupDialog shareBottomPopupDialog = new ShareBottomPopupDialog(getActivity(), dialogView);
        shareBottomPopupDialog.showPopup(tv_share);


        ImageButton share_qq_btn = dialogView.findViewById(R.id.share_qq_btn);
        share_qq_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickShare();
                shareBottomPopupDialog.dismiss();
            }
        });

        ImageButton share_weixin_btn = dialogView.findViewById(R.id.share_weixin_btn);
        share_weixin_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // registerApp runs before sendReq. No scene is set, unlike the timeline button
                // below, so the SDK's default scene applies.
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                api.registerApp("YOUR_WECHAT_APP_ID");
                WXWebpageObject webpage = new WXWebpageObject();
                // Takes indices 5 to 10, which is six characters. For example, "01234567890" gives
                // "567890". A string shorter than 11 characters throws.
                String referrer = mobileNumber.substring(5, 11);
                webpage.webpageUrl = "https://www.app-server.example/?referrer=" + referrer;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "你的好友邀请你加入蜂大大";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                api.sendReq(req);

                shareBottomPopupDialog.dismiss();
            }
        });

        ImageButton share_to_weibo = dialogView.findViewById(R.id.share_to_weibo);
        share_to_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), null);
                api.registerApp("YOUR_WECHAT_APP_ID");

                WXWebpageObject webpage = new WXWebpageObject();
                String referrer = mobileNumber.substring(5, 11);
                webpage.webpageUrl = "https://www.app-server.example/?referrer=" + referrer;
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title = "你的好友邀请你加入蜂大大";
                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_logo);
                msg.thumbData = Util.bmpToByteArray(thumb, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Only this button sets a scene, which sends the same page to the WeChat timeline.
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req);

                shareBottomPopupDialog.dismiss();
            }
        });

        ImageButton share_to_qq_zone_btn = dialogView.findViewById(R.id.share_to_qq_zone_btn);
        share_to_qq_zone_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //qq空间
                mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
                // The zone share uses req_type 0 and sends an empty image list.
                final int QzoneType = 0;
                Bundle params = new Bundle();
                params.putInt("req_type", QzoneType);
                params.putString("title", "你的好友邀请你加入蜂大大");
                String referrer = mobileNumber.substring(5, 11);
                params.putString("targetUrl", "https://www.app-server.example/?referrer=" +
                        referrer);
                ArrayList<String> imgs = new ArrayList<>();
                params.putStringArrayList("imageUrl", imgs);

                // The created instance is kept in mTencent, because BaseUiListener.onComplete
                // reads it later.
                mTencent.shareToQzone(getActivity(), params, new BaseUiListener());
                shareBottomPopupDialog.dismiss();
            }
        });

        Button share_pop_cancle_btn = dialogView.findViewById(R.id.share_pop_cancle_btn);
        share_pop_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareBottomPopupDialog.dismiss();
            }
        });


    }

    private void onClickShare() {

        //分享到QQ
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        Bundle params = new Bundle();

        // The QQ share uses req_type 1, with a cflag value of 123.
        params.putInt("req_type", 1);
        params.putString("title", "你的好友邀请你加入蜂大大");
        String referrer = mobileNumber.substring(5, 11);
        params.putString("targetUrl", "https://www.app-server.example/?referrer=" + referrer);
        params.putInt("cflag", 123);

        // Replaces mTencent with a fresh instance first, so the listener works with the instance
        // from the latest share.
        mTencent.shareToQQ(getActivity(), params, new BaseUiListener());


    }

    /**
     * Holds whichever instance the most recent QQ or QQ-zone share created.
     */
    private Tencent mTencent;

    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            // The toast shows before parsing. The response is cast to JSONObject, and a missing
            // openid, access_token or expires_in throws a JSONException, which is caught and
            // printed.
            Toast.makeText(getActivity(), "授权成功", Toast.LENGTH_SHORT).show();

            JSONObject obj = (JSONObject) response;
            try {
                String openID = obj.getString("openid");
                String accessToken = obj.getString("access_token");
                String expires = obj.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);
                QQToken qqtoken = mTencent.getQQToken();
                // Kept in mUserInfo. Its getUserInfo callbacks are empty, so the fetched profile
                // is not used.
                mUserInfo = new UserInfo(getActivity(), qqtoken);
                //获取qq对应的信息
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Shared by startActivityForResult and onActivityResult, so only the user-screen result is
     * handled.
     */
    private int requestCode = 1;

    private void getUser() {
        // The tag lets onDestroyView cancel this request.
        OkGo.<BaseBean<UserBean>>get("https://www.app-server.example/users/getLoginUser")
                .tag(this)
                .execute(new JsonCallback<BaseBean<UserBean>>() {
            @Override
            public void onSuccess(Response<BaseBean<UserBean>> response) {
                super.onSuccess(response);
                // A code other than "OK" leaves the previously shown data and fields unchanged.
                if (response.body().code.equals("OK")) {
                    setData(response.body().data);
                }
            }
        });
    }

    private void setData(UserBean userBean) {
        this.userBean = userBean;
        initHead(userBean.photo);
        // The remarks field is displayed as the score, with "分" appended.
        tvScore.setText(userBean.remarks + "分");
        mobileNumber = userBean.mobileNumber;
        // The phone text comes from userBean.id through StringUtils.toPhoneStar, not from
        // mobileNumber.
        tvPhone.setText(StringUtils.toPhoneStar(userBean.id));
    }

    private void initHead(String headurl) {
        // A null or empty path leaves the current image alone. Otherwise the server host is
        // prefixed, and the path is copied into the cached userBean, so the next user-screen
        // launch carries it.
        if (!TextUtils.isEmpty(headurl)) {
            Glide.with(_mActivity).load("https://www.app-server.example" + headurl).into(head);
            if (userBean != null) {
                userBean.photo = headurl;
            }
        }
    }

    private UserInfo mUserInfo;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs result code 200 and non-null data. The "data" extra holds the avatar path,
        // relative to the server host.
        if (requestCode == this.requestCode && resultCode == 200 && data != null) {
            String headUrl = data.getStringExtra("data");
            initHead(headUrl);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending getUser requests tagged with this fragment, so their callbacks do not
        // run after the view is gone.
        OkGo.getInstance().cancelTag(this);
    }
}

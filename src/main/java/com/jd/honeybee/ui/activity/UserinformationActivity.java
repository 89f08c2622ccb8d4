/*
 * Shows the signed-in user's bound bank card and a support notice whose phone number can be tapped
 * to call. initData fetches the card over HTTP and fills four text views from the first card in
 * the reply, then builds the notice with a blue clickable span over the number. Tapping the number
 * opens a confirm dialog. Its positive button goes to callPhone, which dials, opens the app's
 * system settings page, or asks for CALL_PHONE, depending on the current grant state.
 */
package com.jd.honeybee.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.UserinformationBean;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

/**
 * 我的银行卡信息界面
 */

public class UserinformationActivity extends BaseActivity {
    /**
     * Request code sent with the CALL_PHONE permission request in callPhone.
     */
    private static  final  int MY_PERMISSIONS_REQUEST_CALL_PHONE=1;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_id)
    TextView etId;
    @BindView(R.id.et_bankCard)
    TextView etBankCard;
    @BindView(R.id.et_phone)
    TextView etPhone;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @Override
    public int setLayoutId() {
        return R.layout.activity_userinformation;
    }

    @Override
    protected void initData() {
        getData();
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
        spanBuilder.append("注册用户卡号一经绑定不可修改，如需修改请联系客服。客服电话：400-1234-567");
        //设置号码点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showNormalDialog();
            }
        };
        // Offsets 30 to 42 cover exactly the number: the notice text before it is 30 characters,
        // ending at the full-width colon, and the number is 12 characters, so the exclusive end is
        // 42. Editing the notice text means recomputing both offsets.
        spanBuilder.setSpan(clickableSpan, 30, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_phone.setText(spanBuilder);
        //设置号码颜色为蓝色
        ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#0000FF"));
        // The color uses the same 30 to 42 range, and the text is set again afterwards so the view
        // shows the blue span. LinkMovementMethod is what lets the clickable span receive taps.
        spanBuilder.setSpan(colorSpan, 30, 42, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_phone.setMovementMethod(LinkMovementMethod.getInstance());
        tv_phone.setText(spanBuilder);

    }

    private void getData() {
        OkGo.<UserinformationBean>get("https://www.honeybee.example/bankCards/getMyBankCard")
                .tag(this)
                .execute(new DialogCallback<UserinformationBean>(this) {
                    @Override
                    public void onSuccess(Response<UserinformationBean> response) {
                        super.onSuccess(response);
                        // Only a body code of "OK" fills the fields; any other code leaves them as
                        // they were, with no message.
                        if(response.body().getCode().equals("OK")){
                            setData(response);
                        }
                    }
                });
    }

    /**
     * Reads only element 0 of the returned card list, so the reply must hold at least one card.
     * The name and ID number come from the nested user object; the card number and reserve phone
     * come from the card itself.
     */
    private void setData(Response<UserinformationBean> response) {
        etName.setText(response.body().getData().get(0).getUser().getRealname());
        etId.setText(response.body().getData().get(0).getUser().getIdCard());
        etBankCard.setText(response.body().getData().get(0).getCardNo());
        etPhone.setText(response.body().getData().get(0).getReservePhone());
    }

    private void showNormalDialog(){
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setMessage("400-1234-567");
        normalDialog.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callPhone("400-1234-567");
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

    public void callPhone(String phoneNum){
        // There are three outcomes. With CALL_PHONE granted, it dials at once. If the system says
        // a rationale should be shown, it shows a toast and opens this app's details page in
        // system settings instead of asking again. Otherwise it requests the permission with
        // MY_PERMISSIONS_REQUEST_CALL_PHONE, and this call does not dial.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CALL_PHONE)) {
                Toast.makeText(this,"请授权！",Toast.LENGTH_LONG).show();
                //跳转到应用设置界面
                Intent intent_permission = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri_permission = Uri.fromParts("package", this.getPackageName(), null);
                intent_permission.setData(uri_permission);
                this.startActivity(intent_permission);
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        }else {
            //直接拨打电话
            dial(phoneNum);
        }
    }

    private void dial(String phoneNum) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly and requires the CALL_PHONE permission that
        // callPhone checks; the number is passed as a tel: URI.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
}

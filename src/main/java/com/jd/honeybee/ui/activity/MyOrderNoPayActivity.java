/*
 * Shows an unpaid order's details and lets the user pay for it. initData reads the order id from
 * the launching Intent, then getData sends three independent requests tagged with this activity.
 * The order detail goes to setData, the order's record list goes to setAdapter, and the pay amount
 * is stored in the data field and written onto the pay button. Tapping that button opens a
 * confirmation dialog whose positive button runs pay, which posts the stored amount through
 * confirm and closes the screen when the server answers with code "OK". onDestroy cancels the
 * requests that are still pending under this activity's tag.
 */
package com.jd.honeybee.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.ConfirmOrderAdapter;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.http.JsonCallback;
import com.jd.honeybee.model.ComputeOrderBean;
import com.jd.honeybee.model.MyOrderInfoBean;
import com.jd.honeybee.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MyOrderNoPayActivity extends BaseActivity {

    /**
     * Order id taken from the "orderid" extra; every request here sends it as the orderId
     * parameter or query value.
     */
    String orderid;
    String orderType;
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_payDate)
    TextView tvPayDate;
    @BindView(R.id.tv_order_describe)
    TextView tvOrderDescribe;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    ConfirmOrderAdapter adapter;
    /**
     * Pay amount string from getPayMoney. It stays null until that response arrives, and confirm
     * ignores the tap while it is null or empty.
     */
    private String data;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myorder_no_pay;
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");
        orderType = getIntent().getStringExtra("orderType");
        // Must run after orderid is read, because all three requests in getData use it.
        getData();
    }

    /**
     * Callers pass orderType before orderid; both go into the extras that initData reads back.
     */
    public static void actionStart(Context context, String orderType, String orderid) {
        Intent intent = new Intent(context, MyOrderNoPayActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    private void getData() {
        // The three requests do not depend on each other and may finish in any order. Each
        // callback updates only its own views. Tagging with the activity lets onDestroy cancel
        // them together.
        OkGo.<BaseBean<MyOrderInfoBean>>get("https://api.honeybee.example/orders/getMyOrderDetail")
                .tag(this)
                .params("orderId", orderid)
                .execute(new DialogCallback<BaseBean<MyOrderInfoBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<MyOrderInfoBean>> response) {
                        super.onSuccess(response);
                        setData(response.body().data);
                    }
                });

        Map<String, String> map = new HashMap<>();
        // Sends the statuses as one comma-separated string in the JSON body {"statusArr": "..."},
        // while orderId travels in the query string.
        map.put("statusArr", "CONFIRMED,BEGIN_CONSTRUCTION,PROJECT_COMPLETE,COMPLETE");
        OkGo.<BaseBean<List<ComputeOrderBean>>>post("https://api.honeybee.example/orderRecords/myOrderRecord?orderId=" + orderid)
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new JsonCallback<BaseBean<List<ComputeOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<List<ComputeOrderBean>>> response) {
                        super.onSuccess(response);

                        setAdapter(response.body().data);
                    }
                });

//金额
        OkGo.<BaseBean<String>>get("https://api.honeybee.example/pays/getPayMoney")
                .tag(this)
                .params("orderId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);

                        // Kept in a field so a later pay tap sends the same amount the button
                        // shows. For example, "120" is displayed as "支付：120元".
                        data = response.body().data;
                        tv_ok.setText("支付：" + data + "元");
                    }
                });
    }

    /**
     * A null or empty list leaves the RecyclerView without an adapter. Each non-empty call builds
     * a fresh adapter and layout manager.
     */
    private void setAdapter(List<ComputeOrderBean> data) {
        if (data != null && data.size() != 0) {
            adapter = new ConfirmOrderAdapter(R.layout.item_confirm_order);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(adapter);
            adapter.setNewData(data);
        }
    }

    /**
     * createUser and payTime are optional, and their views keep their layout contents when those
     * are absent. The order type picks between two summary formats for tvOrderInfo.
     */
    private void setData(final MyOrderInfoBean data) {

        if (data.createUser != null) {
            tvName.setText(StringUtils.toNameStar(data.createUser.realname));
            // photo is a path on the API host, so it is appended to the host URL before Glide
            // loads it.
            Glide.with(this).load("https://api.honeybee.example" + data.createUser.photo).into(head);
        }
        tvAddress.setText(data.location);

        tvDate.setText("开工时间：" + data.startTime);
        if (data.payTime != null) {
            tvPayDate.setText("支付时间：" + data.payTime.value);
        }
        tvOrderDescribe.setText(data.remark);
        if (data.type.value.equals("包工订单")) {
            // For area 80, 5 days, 8 hours and fare 50 this reads "80平方米，工作5天，每天工作8小时，车费50元".
            tvOrderInfo.setText(data.area + "平方米，工作" + data.workingDayNum + "天，每天工作" + data.workingHours + "小时，车费"+data.fare+"元");
        } else {
            // The non-contract summary is written only when typeInfo, accommodation and
            // modeOfPayment are all present; otherwise tvOrderInfo keeps its previous text.
            if (data.typeInfo != null && data.accommodation != null && data.modeOfPayment != null)
                tvOrderInfo.setText("需要" + data.typeInfo.value + data.workerNum + "人，工作" + data.workingDayNum + "天，每天工作" + data.workingHours + "小时，车费"+data.fare+"元，" + data.accommodation.value + "，" + data.modeOfPayment.value);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity, so no callback updates views after the
        // screen is gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.tv_ok})
    public void onViewClicked(View view) {
        // tv_ok is the only view bound to this handler.
        switch (view.getId()) {
            case R.id.tv_ok: {
                showNormalDialog();
            }
            break;
        }
    }

    private void showNormalDialog() {
        AlertDialog.Builder normalDialog =
                new AlertDialog.Builder(this);
        normalDialog.setTitle("提示");
        normalDialog.setMessage("是否进行支付？");
        // Only the positive button starts payment. The negative button has an empty listener and
        // just closes the dialog.
        normalDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        pay();
                    }
                });
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // 显示
        normalDialog.show();
    }

    private void pay() {
        // Uses whatever amount getPayMoney has stored so far; before that response arrives this is
        // null.
        confirm(data);
    }

    /**
     * 支付确认
     *
     * @param money
     */
    private void confirm(String money) {
        // Returns silently without any request or message, which happens when the amount has not
        // loaded yet.
        if (TextUtils.isEmpty(money)) {
            return;
        }
        OkGo.<BaseBean<String>>post("https://api.honeybee.example/pays/payment")
                .tag(this)
                .params("orderId", orderid)
                .params("money", money)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                             @Override
                             public void onSuccess(Response<BaseBean<String>> response) {
                                 super.onSuccess(response);
                                 // On any code other than "OK", the server message is shown and
                                 // the screen stays open so the user can retry. On "OK", finish
                                 // closes it.
                                 if (!response.body().code.equals("OK")) {
                                     ToastUtils.showShort(response.body().message);
                                     return;
                                 }
                                 finish();

                             }
                         }

                );
    }

}

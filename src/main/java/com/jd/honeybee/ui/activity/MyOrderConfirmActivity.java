/*
 * Shows one order's details and the list of its records whose status is confirmed or later, and
 * lets the user cancel the order or confirm it complete, depending on the status passed in.
 * initData reads the three extras that actionStart writes, sets which action button is visible,
 * then starts two independent requests tagged with the activity: one fills the header views, the
 * other fills the record list. Tapping a record fetches a URL for that record from the server,
 * downloads the file into the cache directory, and opens it in DocumentActivity. The OkGo requests
 * tagged with the activity are cancelled in onDestroy.
 */
package com.jd.honeybee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.callback.FileCallback;
import com.lzy.okhttputils.request.BaseRequest;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;

import org.json.JSONObject;

public class MyOrderConfirmActivity extends BaseActivity {
    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_payDate)
    TextView tvPayDate;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_describe)
    TextView tvOrderDescribe;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    String orderid;
    String orderType;
    ConfirmOrderAdapter adapter;
    String status;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myorder_confirm;
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");
        orderType = getIntent().getStringExtra("orderType");
        status = getIntent().getStringExtra("status");
        initButton();
        getData();
    }

    private void initButton() {
        // A null or empty status leaves both buttons at the visibility the layout gives them.
        // RECEIPT shows only cancel, PROJECT_COMPLETE shows only ok, and any other status hides
        // both.
        if (TextUtils.isEmpty(status)) return;
        if (status.equals("RECEIPT")) {
            tvCancel.setVisibility(View.VISIBLE);
            tvOk.setVisibility(View.GONE);
        } else if (status.equals("PROJECT_COMPLETE")) {
            tvCancel.setVisibility(View.GONE);
            tvOk.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
            tvOk.setVisibility(View.GONE);
        }
    }

    /**
     * The extra keys must match the ones initData reads. orderType comes before orderid in the
     * argument list, so callers must pass them in that order.
     */
    public static void actionStart(Context context, String orderType, String orderid, String status) {
        Intent intent = new Intent(context, MyOrderConfirmActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("orderType", orderType);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    private void getData() {
        // Both requests run at the same time and may answer in either order. That is harmless
        // because setData and setAdapter write to different views.
        OkGo.<BaseBean<MyOrderInfoBean>>get("https://www.order-service.example/orders/getMyOrderDetail")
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
        // The statuses go as a single comma-separated string in the JSON body {"statusArr":
        // "..."}, while orderId travels in the query string.
        map.put("statusArr", "CONFIRMED,BEGIN_CONSTRUCTION,PROJECT_COMPLETE,COMPLETE");
        OkGo.<BaseBean<List<ComputeOrderBean>>>post("https://www.order-service.example/orderRecords/myOrderRecord" + "?orderId=" + orderid)
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new JsonCallback<BaseBean<List<ComputeOrderBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseBean<List<ComputeOrderBean>>> response) {
                        super.onSuccess(response);
                        // data may be null or empty; setAdapter handles both by returning without
                        // touching the list.
                        setAdapter(response.body().data);
                    }
                });
    }

    private void setAdapter(final List<ComputeOrderBean> data) {
        // With no records, no adapter is attached, so the list shows nothing and has no click
        // handling.
        if (data == null || data.size() == 0) return;
        adapter = new ConfirmOrderAdapter(R.layout.item_confirm_order);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Indexes the captured list by the tapped position and passes that record's id to
                // Contract.
                Contract(data.get(position).id);
            }
        });
    }

    private void Contract(String id) {
        // This is a two-step call: the server replies with a URL string in data, and that URL is
        // then downloaded.
        OkGo.<BaseBean<String>>get("https://www.order-service.example/applySigns/" + id).tag(this)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        String data = response.body().data;
                        // Inside the anonymous callback, this refers to the callback, not the
                        // activity. The fixed name means each download overwrites the previous
                        // qcl.pdf in cacheDir/temp.
                        OkHttpUtils.get(data).tag(this)
                                .execute(new DownloadFileCallBack(new File(MyOrderConfirmActivity.this.getCacheDir(), "temp").getAbsolutePath(), "qcl.pdf"));
                    }
                });
    }

    //文件下载回调
    private class DownloadFileCallBack extends FileCallback {

        /**
         * Passes the destination directory and file name to the FileCallback base.
         */
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {
        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, @Nullable okhttp3.Response response) {
            if (file != null) {
                Intent intent = new Intent(MyOrderConfirmActivity.this, DocumentActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(file));
                startActivity(intent);
            }
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            // Progress is only printed to standard output; nothing in the UI shows it.
            System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);
        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
            // The base error handling runs first, then a short toast tells the user the download
            // failed.
            super.onError(isFromCache, call, response, e);
            ToastUtils.showShort("下载出错");
        }
    }

    /**
     * data and data.type must be non-null, because both are dereferenced without checks. For a
     * 包工订单 with area 120, workingDayNum 5, workingHours 8 and fare 50, tvOrderInfo reads
     * "120平方米，工作5天，每天工作8小时，车费50元".
     */
    private void setData(MyOrderInfoBean data) {
        if (data.createUser != null) {
            tvName.setText(StringUtils.toNameStar(data.createUser.realname));
            // photo is a path that is appended to the service host to form the image URL.
            Glide.with(this).load("https://www.order-service.example" + data.createUser.photo).into(head);
        }
        tvAddress.setText(data.location);
        tvDate.setText("开工时间：" + data.startTime);
        if (data.payTime != null) tvPayDate.setText("支付时间：" + data.payTime.value);
        tvOrderDescribe.setText(data.remark);
        // Any other order type needs typeInfo, accommodation and modeOfPayment all present. If one
        // is missing, tvOrderInfo keeps its previous text.
        if (data.type.value.equals("包工订单"))
            tvOrderInfo.setText(data.area + "平方米，工作" + data.workingDayNum + "天，每天工作" + data.workingHours + "小时，车费" + data.fare + "元");
        else if (data.typeInfo != null && data.accommodation != null && data.modeOfPayment != null)
            tvOrderInfo.setText("需要" + data.typeInfo.value + data.workerNum + "人" + "，工作" + data.workingDayNum + "天，每天工作" + data.workingHours + "小时，车费" + data.fare + "元，" + data.accommodation.value + "，" + data.modeOfPayment.value);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the activity tag stops pending OkGo callbacks from writing to the views of
        // a destroyed activity.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                cancel();
                break;
            case R.id.tv_ok:
                confirm();
                break;
        }
    }

    private void cancel() {
        OkGo.<BaseBean<String>>post("https://www.order-service.example/orders/cancel")
                .tag(this)
                .params("orderId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        // The screen closes only when the cancel request succeeds; on failure the
                        // user stays here.
                        finish();
                    }
                });
    }

    private void confirm() {
        OkGo.<BaseBean<String>>post("https://www.order-service.example/orders/confirmComplete")
                .tag(this)
                .params("orderId", orderid)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);
                        // As with cancel, the screen closes only after the confirm-complete
                        // request succeeds.
                        finish();
                    }
                });
    }
}

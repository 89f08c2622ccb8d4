/*
 * Shows one order record with its photos and lets the user open the record's contract as a PDF.
 * getData fetches the record detail by orderRecordId for setData, which reads everything from its
 * nested order, and fetches the record's pictures for a three-column grid. Tapping tv_contract
 * runs Contract, which first asks the server for a file URL and then downloads it with OkHttpUtils
 * into a fixed file under external storage. DownloadFileCallBack receives the saved file and opens
 * it in the document viewer activity.
 */
package com.jd.honeybee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.artifex.mupdf.viewer.DocumentActivity;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.adapter.PictureAdapter;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.OrderSimpleInfoBean;
import com.jd.honeybee.model.PicturesBean;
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

public class MyOrderPayInfoActivity extends BaseActivity {

    /**
     * Used as the record id: it is sent as orderRecordId, as the pictures' remarks value, and as
     * the last segment of the applySigns path.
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
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_contract)
    TextView tv_contract;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myorder_pay_info;
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");
        orderType = getIntent().getStringExtra("orderType");
        getData();
        // The listener is set while the first requests are still pending. Contract needs only
        // orderid, so a tap before the detail loads still works.
        tv_contract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Contract();
            }
        });
    }

    /**
     * Makes two requests in sequence: the applySigns response supplies the download URL, and only
     * then does the file download start.
     */
    private void Contract() {
        OkGo.<BaseBean<String>>get("https://api.honeybee.example/applySigns/" + orderid)
                .tag(this)
                .execute(new DialogCallback<BaseBean<String>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<String>> response) {
                        super.onSuccess(response);

                        String url = response.body().data;
                        // Inside the anonymous callback, this is the callback object, so the
                        // download is tagged with it rather than with the activity.
                        OkHttpUtils.get(url)
                                .tag(this)
                                .execute(new DownloadFileCallBack(Environment.getExternalStorageDirectory() + "/temp", "qcl.pdf"));
                    }
                });

    }

    public static void actionStart(Context context, String orderType, String orderid) {
        Intent intent = new Intent(context, MyOrderPayInfoActivity.class);
        intent.putExtra("orderid", orderid);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    private void getData() {
        OkGo.<BaseBean<OrderSimpleInfoBean>>get("https://api.honeybee.example/orderRecords/detail")
                .tag(this)
                .params("orderRecordId", orderid)
                .execute(new DialogCallback<BaseBean<OrderSimpleInfoBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<OrderSimpleInfoBean>> response) {
                        super.onSuccess(response);
                        setData(response.body().data);
                    }
                });

        Map<String, String> map = new HashMap<>();
        // Pictures are looked up with the body {"type":"order","remarks":<orderid>}.
        map.put("type", "order");
        map.put("remarks", orderid);
        OkGo.<BaseBean<PicturesBean>>post("https://api.honeybee.example/pictures/list")
                .tag(this)
                .upJson(new JSONObject(map))
                .execute(new DialogCallback<BaseBean<PicturesBean>>(this) {
                    @Override
                    public void onSuccess(Response<BaseBean<PicturesBean>> response) {
                        super.onSuccess(response);
                        PicturesBean bean = response.body().data;
                        // With no rows the grid is never configured, and the RecyclerView keeps
                        // its layout visibility.
                        if (bean.rows != null && bean.rows.size() > 0) {
                            setAdapter(bean.rows);
                        }
                    }
                });
    }

    private void setAdapter(List<PicturesBean.RowsBean> data) {
        // The grid is made visible only once there are pictures to show.
        recycler.setVisibility(View.VISIBLE);
        // Three columns; for example, 7 pictures fill 3 rows, with 1 picture in the last row.
        recycler.setLayoutManager(new GridLayoutManager(this, 3));
        PictureAdapter adapter = new PictureAdapter(this, R.layout.item_picture_layout);
        recycler.setAdapter(adapter);
        adapter.setNewData(data);
    }

    private void setData(OrderSimpleInfoBean data) {
        // All order fields sit under data.order, and nothing on screen changes when it is null.
        if (data.order != null) {
            if (data.order.createUser != null) {
                tvName.setText(StringUtils.toNameStar(data.order.createUser.realname));
                Glide.with(this).load("https://api.honeybee.example" + data.order.createUser.photo).into(head);
            }
            tvAddress.setText(data.order.location);

            tvDate.setText("开工时间：" + data.order.startTime);
            if (data.order.payTime != null) {
                tvPayDate.setText("支付时间：" + data.order.payTime.value);
            }
            tvOrderDescribe.setText(data.order.remark);
            // Contract-work orders get the area, days, hours and fare summary. Other orders need
            // typeInfo, accommodation and modeOfPayment to be present before anything is written.
            if (data.order.type.value.equals("包工订单")) {
                tvOrderInfo.setText(data.order.area + "平方米，工作" + data.order.workingDayNum + "天，每天工作" + data.order.workingHours + "小时，车费" + data.order.fare + "元");
            } else {
                if (data.order.typeInfo != null && data.order.accommodation != null && data.order.modeOfPayment != null)
                    tvOrderInfo.setText("需要" + data.order.typeInfo.value + data.order.workerNum + "人，工作" + data.order.workingDayNum + "天，每天工作" + data.order.workingHours + "小时，车费" + data.order.fare + "元，" + data.order.accommodation.value + "，" + data.order.modeOfPayment.value);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the OkGo requests tagged with the activity.
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * 自定义FileCallback，下载完成后打开文件
     *
     */
    private class DownloadFileCallBack extends FileCallback {

        /**
         * The downloaded file is saved as destFileName inside destFileDir.
         */
        public DownloadFileCallBack(String destFileDir, String destFileName) {
            super(destFileDir, destFileName);
        }

        @Override
        public void onBefore(BaseRequest request) {

        }

        @Override
        public void onResponse(boolean isFromCache, File file, Request request, @Nullable okhttp3.Response response) {
            // A null file opens nothing.
            if (file != null) {
                Intent intent = new Intent(MyOrderPayInfoActivity.this, DocumentActivity.class);  //跳转文件打开
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.fromFile(file));
                startActivity(intent);
            }
        }

        @Override
        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
            // Progress goes only to standard output; nothing is shown on screen.
            System.out.println("downloadProgress -- " + totalSize + "  " + currentSize + "  " + progress + "  " + networkSpeed);

        }

        @Override
        public void onError(boolean isFromCache, Call call, @Nullable okhttp3.Response response, @Nullable Exception e) {
            super.onError(isFromCache, call, response, e);
            // After the parent's error handling runs, the user sees a short download-error toast.
            ToastUtils.showShort("下载出错");
        }
    }

}

/*
 * Shows one order record. actionStart puts the record id and order type into intent extras, and
 * initData reads them back. getData fetches the record detail, and setData fills the views from
 * the record's nested order. The tv_ok click posts a cancel request for the same record id and
 * closes the screen when that request succeeds. Requests are tagged with this activity so
 * onDestroy can cancel them.
 */
package com.jd.honeybee.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.OrderSimpleInfoBean;
import com.jd.honeybee.util.StringUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * @Describe 订单记录详情
 */
public class OrderSimpleInfoActivity extends BaseActivity {

    @BindView(R.id.head)
    CircleImageView head;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_order_info)
    TextView tvOrderInfo;
    @BindView(R.id.tv_order_describe)
    TextView tvOrderDescribe;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_payDate)
    TextView tvPayDate;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    String orderType;
    /**
     * The record id sent as orderRecordId in both the detail and the cancel request.
     */
    String orderid;

    @Override
    public int setLayoutId() {
        return R.layout.activity_myorder_simple_info;
    }

    @Override
    protected void initData() {
        orderid = getIntent().getStringExtra("orderid");
        orderType = getIntent().getStringExtra("orderType");
        getData();
    }

    /**
     * The order type comes before the id here, and the id is stored under the "orderid" extra key
     * that initData reads.
     */
    public static void actionStart(Context context, String orderType, String id) {
        Intent intent = new Intent(context, OrderSimpleInfoActivity.class);
        intent.putExtra("orderid", id);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }


    private void getData() {
        OkGo.<BaseBean<OrderSimpleInfoBean>>get("https://www.sample-host.example/orderRecords/detail").tag(this)
                .params("orderRecordId",orderid).execute(new DialogCallback<BaseBean<OrderSimpleInfoBean>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<OrderSimpleInfoBean>> response) {
                super.onSuccess(response);
                // The body's data goes straight to setData without its code being read.
                setData(response.body().data);
            }
        });
    }
    private void setData(OrderSimpleInfoBean bean) {
        // Every field shown hangs off the nested order; if it is null, nothing is filled in.
        if(bean.order!=null){
            if(bean.order.createUser!=null){
                // The creator's name is shown through StringUtils.toNameStar rather than as the
                // raw name.
                tvName.setText(StringUtils.toNameStar(bean.order.createUser.realname));
                Glide.with(this).load("https://www.sample-host.example" + bean.order.createUser.photo).into(head);
            }
            tvAddress.setText(bean.order.location);
            // The start time is appended as it comes, with no date formatting.
            tvDate.setText("开工时间："+bean.order.startTime);
            if(bean.order.payTime!=null)tvPayDate.setText("支付时间："+bean.order.payTime.value);
            tvOrderDescribe.setText(bean.order.remark);
            // For the "包工订单" type the area line is shown. Other types show a line only when
            // typeInfo, accommodation and modeOfPayment are all present, e.g. "需要" + type +
            // "3人，工作2天…，车费20元，" + accommodation + "，" + payment. Otherwise the view keeps its
            // layout text.
            if (bean.order.type.value.equals("包工订单")) {
                tvOrderInfo.setText(bean.order.area+"平方米，工作"+bean.order.workingDayNum+"天，每天工作"+bean.order.workingHours+"小时，车费"+ bean.order.fare+"元");
            }else if(bean.order.typeInfo!=null&&bean.order.accommodation!=null&&bean.order.modeOfPayment!=null){
                tvOrderInfo.setText("需要" + bean.order.typeInfo.value + bean.order.workerNum + "人，工作" + bean.order.workingDayNum + "天，每天工作" + bean.order.workingHours + "小时，车费" + bean.order.fare + "元，"+
                        bean.order.accommodation.value+"，"+bean.order.modeOfPayment.value);
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this activity so their callbacks do not reach views
        // that are gone.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        // finish runs in onSuccess without the response body being read.
        OkGo.<BaseBean<String>>post("https://www.sample-host.example/orderRecords/cancel").tag(this)
                .params("orderRecordId", orderid).execute(new DialogCallback<BaseBean<String>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<String>> response) {
                super.onSuccess(response);
                finish();
            }
        });
    }
}

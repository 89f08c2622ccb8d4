/*
 * Shows one order's details and lets the user take it. On start, initData expands the bottom
 * sheet, reads the order id from the intent, fetches the order detail, and passes the result to
 * initOrderInfo to fill the sheet. It also drops a marker at the order's coordinates and centres
 * the map on it. initOrderInfo sets canTakeOrder, which the tv_ok click handler checks before
 * posting a take-order request with the same id. The map view follows the activity's pause, resume
 * and destroy callbacks, and onDestroy also removes the marker, recycles its icon and cancels
 * requests tagged with this activity.
 */
package com.jd.honeybee.ui.activity;

import android.support.design.widget.BottomSheetBehavior;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.jd.honeybee.R;
import com.jd.honeybee.base.BaseActivity;
import com.jd.honeybee.base.BaseBean;
import com.jd.honeybee.http.DialogCallback;
import com.jd.honeybee.model.MessageEvent;
import com.jd.honeybee.model.OrderInfoBean;
import com.jd.honeybee.util.DateUtils;
import com.jd.honeybee.widget.TitleBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @Describe 订单详情
 */
public class OrderInfoActivity extends BaseActivity {

    /**
     * BottomSheetBehavior.from is called on this view in initData, so the layout must attach a
     * bottom sheet behavior to it, or that call throws.
     */
    @BindView(R.id.bottom_sheet)
    View mBottomLayout;

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.head)
    ImageView mHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_order_info)
    TextView mTvOrderInfo;
    @BindView(R.id.tv_remarks)
    TextView mTvRemarks;
    @BindView(R.id.tv_date)
    TextView mTvStartDate;
    @BindView(R.id.tv_payDate)
    TextView mTvPayDate;
    @BindView(R.id.ll_receipt)
    LinearLayout mLlReceipt;
    @BindView(R.id.rl_robbed)
    RelativeLayout mRlRobbed;
    @BindView(R.id.tv_ok)
    TextView mTvReceipt;
    @BindView(R.id.mapview)
    MapView mMapView;
    private BaiduMap mBaiduMap;
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Taken from the "id" extra, then used both as the last path segment of the detail URL and as
     * the orderId parameter of the take-order request.
     */
    private String mId;
    /**
     * Stays false until a detail response with status PENDING_ORDER arrives, so a tap on tv_ok
     * before that does nothing.
     */
    private boolean canTakeOrder;

    @Override
    public int setLayoutId() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void initData() {
        // The behavior must be assigned before expandBottomSheet, because that method calls
        // setState on it.
        mBottomSheetBehavior = BottomSheetBehavior.from(mBottomLayout);
        expandBottomSheet();
        mBaiduMap = mMapView.getMap();
        mId = getIntent().getStringExtra("id");
        System.out.println(mId);
        // The request is tagged with this activity so the cancelTag call in onDestroy can drop it
        // if the screen closes first.
        OkGo.<BaseBean<OrderInfoBean>>get("https://www.sample-host.example/orders/detail/" + mId).tag(this).execute(new DialogCallback<BaseBean<OrderInfoBean>>(this) {
            @Override
            public void onSuccess(Response<BaseBean<OrderInfoBean>> response) {
                super.onSuccess(response);
                // Only the code "OK" fills the screen; any other code just shows the server's
                // message as a toast.
                if (response.body().code.equals("OK")) {
                    initOrderInfo(response.body().data);
                    // LatLng takes latitude first, so remark2 is read as the latitude and remark1
                    // as the longitude.
                    LatLng llA = new LatLng(response.body().data.remark2, response.body().data.remark1);
                    MarkerOptions ooA = new MarkerOptions().position(llA).icon(bd);
                    // The marker is kept in a field so onDestroy can remove it.
                    mMarkerA = (Marker) mBaiduMap.addOverlay(ooA);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(mMarkerA.getPosition()).zoom(18.0f);
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                } else {
                    ToastUtils.showShort(response.body().message);
                }
            }
        });

    }


    /**
     * Fills the sheet from one order; the status name picks the button look. PENDING_ORDER gives
     * yellow and enables taking, ORDER_TAKING gives grey with the status value as text, and
     * anything else gives grey with a fixed text. With a null status the button keeps its layout
     * look and canTakeOrder keeps its earlier value.
     */
    private void initOrderInfo(OrderInfoBean data) {
        if (data.status != null) {
            if (data.status.name.equals("PENDING_ORDER")) {
                canTakeOrder = true;
                mTvReceipt.setBackgroundResource(R.drawable.round_rectangle_yellow_background);
                mTvReceipt.setText("我要接单");
            } else if (data.status.name.equals("ORDER_TAKING")) {
                canTakeOrder = false;
                mTvReceipt.setBackgroundResource(R.drawable.round_rectangle_gray_background);
                mTvReceipt.setText(data.status.value);
            } else {
                canTakeOrder = false;
                mTvReceipt.setBackgroundResource(R.drawable.round_rectangle_gray_background);
                mTvReceipt.setText("已被接单");
            }
        }
        if (data.createUser != null) {
            Glide.with(this).load("https://www.sample-host.example" + data.createUser.photo).into(mHead);
            mTvName.setText(data.createUser.realname);
        }

        mTvAddress.setText(data.location);

        // All three parts start empty, so a missing part adds nothing when they are joined below.
        String workText = "";
        String accommodationText = "";
        String paymentText = "";
        // data.type is read without a null check, so every response must carry it. Example: area
        // 50, 3 days, 8 hours and fare 20 build "50平方米,工作3天,每天工作8小时,车费20元".
        if (data.type.value.equals("包工订单")) {
            StringBuilder builder = new StringBuilder();
            builder.append(data.area);
            builder.append("平方米,");
            builder.append("工作");
            builder.append(data.workingDayNum);
            builder.append("天,每天工作");
            builder.append(data.workingHours);
            builder.append("小时,");
            builder.append("车费");
            builder.append(data.fare + "元");
            workText = builder.toString();
        } else if (data.typeInfo != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(" 需要");
            builder.append(data.typeInfo.value);
            builder.append(data.workerNum);
            builder.append("人,");
            builder.append("工作");
            builder.append(data.workingDayNum);
            builder.append("天,每天工作");
            builder.append(data.workingHours);
            builder.append("小时,");
            builder.append("车费");
            builder.append(data.fare + "元");
            workText = builder.toString();
        }
        // The accommodation text ends in a comma so the payment text can follow it directly.
        if (data.accommodation != null) {
            StringBuilder builder = new StringBuilder();
            builder.append(data.accommodation.value);
            builder.append(",");
            accommodationText = builder.toString();
        }
        if (data.modeOfPayment != null) {
            paymentText = data.modeOfPayment.value;
        }
        // The parts are joined with no separator; the work text ends in "元", so the accommodation
        // value comes right after it.
        mTvOrderInfo.setText(workText + accommodationText + paymentText);
        // A null or empty remark shows "无" instead.
        if (TextUtils.isEmpty(data.remark) || data.remark == null) {
            mTvRemarks.setText("订单备注:" + "无");
        } else {
            mTvRemarks.setText("订单备注:" + data.remark);
        }

        mTvStartDate.setText("开工时间:" + DateUtils.dateFormatHour(data.startTime));
        // Without a pay time the view keeps whatever text the layout gives it.
        if (data.payTime != null) {
            mTvPayDate.setText("支付时间:" + data.payTime.value);
        }


    }

    /**
     * A tap posts only when canTakeOrder is true; otherwise the case falls through and nothing
     * happens.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                if (canTakeOrder) {
                    OkGo.<BaseBean>post("https://www.sample-host.example/orderRecords/createOrderRecord").params("orderId", mId).execute(new DialogCallback<BaseBean>(this) {
                        @Override
                        public void onSuccess(Response<BaseBean> response) {
                            super.onSuccess(response);
                            // On "OK" it toasts, reruns initData, posts a MessageEvent so EventBus
                            // subscribers learn the order was taken, then closes. Any other code
                            // shows the server message.
                            if (response.body().code.equals("OK")) {
                                ToastUtils.showShort("接单成功");
                                initData();
                                EventBus.getDefault().post(new MessageEvent("接单成功"));
                                finish();
                                return;
                            }
                            ToastUtils.showShort(response.body().message);
                        }
                    });
                    break;
                }
        }
    }

    @Override
    protected void onPause() {
        // The map view is paused and resumed together with the activity, as the map SDK expects.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // mMarkerA is still null if no detail response succeeded, so the null check is needed.
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        // The icon is created once per activity instance at field initialisation, so it is
        // recycled here once.
        bd.recycle();//回收图标
        OkGo.getInstance().cancelTag(this);
    }


    /**
     * Field initialisers run when the activity is constructed, before initData, so the icon is
     * ready when the detail response adds the marker.
     */
    BitmapDescriptor bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_gcoding);
    private Marker mMarkerA;

    /**
     * These three helpers set the sheet state through mBottomSheetBehavior, so they can only be
     * called after initData has assigned it.
     */
    public void expandBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public void hideBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void collapseBottomSheet() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}

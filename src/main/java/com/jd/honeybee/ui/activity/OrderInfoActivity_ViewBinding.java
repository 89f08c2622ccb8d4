package com.jd.honeybee.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jd.honeybee.R;
import com.jd.honeybee.widget.TitleBar;

public class OrderInfoActivity_ViewBinding implements Unbinder {
  private OrderInfoActivity target;

  private View tvOkView;

  @UiThread
  public OrderInfoActivity_ViewBinding(OrderInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderInfoActivity_ViewBinding(final OrderInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mBottomLayout = Utils.findRequiredView(source, R.id.bottom_sheet, "field 'mBottomLayout'");
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvOrderInfo = Utils.findRequiredViewAsType(source, R.id.tv_order_info, "field 'mTvOrderInfo'", TextView.class);
    target.mTvRemarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'mTvRemarks'", TextView.class);
    target.mTvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvStartDate'", TextView.class);
    target.mTvPayDate = Utils.findRequiredViewAsType(source, R.id.tv_payDate, "field 'mTvPayDate'", TextView.class);
    target.mLlReceipt = Utils.findRequiredViewAsType(source, R.id.ll_receipt, "field 'mLlReceipt'", LinearLayout.class);
    target.mRlRobbed = Utils.findRequiredViewAsType(source, R.id.rl_robbed, "field 'mRlRobbed'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'mTvReceipt' and method 'onViewClicked'");
    target.mTvReceipt = Utils.castView(view, R.id.tv_ok, "field 'mTvReceipt'", TextView.class);
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomLayout = null;
    target.titlebar = null;
    target.mHead = null;
    target.mTvName = null;
    target.mTvAddress = null;
    target.mTvOrderInfo = null;
    target.mTvRemarks = null;
    target.mTvStartDate = null;
    target.mTvPayDate = null;
    target.mLlReceipt = null;
    target.mRlRobbed = null;
    target.mTvReceipt = null;
    target.mMapView = null;

    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}

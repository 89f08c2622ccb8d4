/*
 * Binds each order the user has taken into a row, reading the order itself from item.order. The
 * row's wording depends on whether the order is a contract order, and its status depends on which
 * tab the list belongs to.
 */
package com.jd.honeybee.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.OrderListBean;

/**
 * 我接的单；type 0 待接单 1 已接单 2 待支付 3 已支付
 */
public class IOrderAdapter extends BaseQuickAdapter<OrderListBean.RowsBean, BaseViewHolder> {
    private final Context context;
    /**
     * Tab index 0 to 3, fixed for the adapter's life. It decides only which status is shown.
     */
    private final int type;

    public IOrderAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderListBean.RowsBean item) {
        OrderListBean.RowsBean.OrderBean order = item.order;
        Glide.with(context).load("https://www.honeybee.example" + order.createUser.photo).into((ImageView) helper.getView(R.id.head));
        // The contract case is picked by comparing the type's display label, so a label that
        // differs in any way falls into the worker-count branch.
        boolean contractor = order.type.value.equals("包工订单");
        // For example, a non-contract order with typeInfo label X and workerNum 3 reads "需要X3人",
        // while a contract order with area 80 reads "面积80平方米".
        String info = contractor ? "面积" + order.area + "平方米" : "需要" + order.typeInfo.value + order.workerNum + "人";
        // The status comes from the receive record on tabs 0 and 1, and from the order itself on
        // tabs 2 and 3.
        helper.setText(R.id.tv_name, order.type.value)
                .setText(R.id.tv_order_info, info + "，工期" + order.workingDayNum + "天")
                .setText(R.id.tv_price, order.floorPrice + (contractor ? "元/平方米" : "元/人/天"))
                .setText(R.id.tv_date, "接单时间：" + item.receiveTime)
                .setText(R.id.tv_address, order.location)
                .setText(R.id.tv_status, type < 2 ? item.status.value : order.status.value);
    }
}

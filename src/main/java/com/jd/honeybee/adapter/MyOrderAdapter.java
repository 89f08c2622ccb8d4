/*
 * Binds each order the user has published into a row. Area or worker count is chosen by order
 * type, and the price shown is chosen by the tab index passed in.
 */
package com.jd.honeybee.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.MyOrderListBean;
import com.jd.honeybee.util.DateUtils;

/**
 * 我发布的订单；type 0 派单中 1 已接单 2 未支付 3 已支付
 */
public class MyOrderAdapter extends BaseQuickAdapter<MyOrderListBean.RowsBean, BaseViewHolder> {
    private final Context context;
    /**
     * Tab index 0 to 3. From 2 up the row shows the total price instead of the floor price.
     */
    private final int type;

    public MyOrderAdapter(int layoutResId, Context context, int type) {
        super(layoutResId);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyOrderListBean.RowsBean item) {
        Glide.with(context).load("https://www.honeybee.example" + item.createUser.photo).into((ImageView) helper.getView(R.id.head));
        // The contract case is picked by an exact match on the type's display label.
        boolean contractor = item.type.value.equals("包工订单");
        String info = contractor ? "面积" + item.area + "平方米"
                : "需要" + item.typeInfo.value + item.workerNum + "人";
        // For example, on tab 3 a totalPrice of 1200 shows "总价1200元". On tab 0 a contract order
        // with floorPrice 30 shows "30元/平方米", and any other type shows "30元".
        helper.setText(R.id.tv_name, item.type.value)
                .setText(R.id.tv_order_info, info + "，工期" + item.workingDayNum + "天")
                .setText(R.id.tv_price, type >= 2 ? "总价" + item.totalPrice + "元" : item.floorPrice + (contractor ? "元/平方米" : "元"))
                .setText(R.id.tv_date, "开工时间：" + DateUtils.dateFormatHour(item.startTime))
                .setText(R.id.tv_address, item.location)
                .setText(R.id.tv_status, item.status.value);
    }
}

/*
 * Binds each helper or day-labour order from the order hall into a row with the creator's avatar
 * and name, worker count and duration, the per-person daily price, start time, location and
 * status.
 */
package com.jd.honeybee.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.HomeOrderBean;
import com.jd.honeybee.util.DateUtils;

/**
 * 订单大厅的帮工、点工订单
 */
public class OrderAdapter extends BaseQuickAdapter<HomeOrderBean.Rows, BaseViewHolder> {

    public OrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeOrderBean.Rows item) {
        Glide.with(mContext).load("https://www.honeybee.example" + item.createUser.photo).into((ImageView) helper.getView(R.id.head));
        // The info line joins the work-type label, the worker count and the days. For example,
        // label X, 2 workers and 5 days reads "需要X2人，工期5天".
        helper.setText(R.id.tv_name, item.createUser.realname)
                .setText(R.id.tv_order_info, "需要" + item.typeInfo.value + item.workerNum + "人，工期" + item.workingDayNum + "天")
                .setText(R.id.tv_price, item.floorPrice + "元/人/天")
                .setText(R.id.tv_date, "开工时间：" + DateUtils.dateFormatHour(item.startTime))
                .setText(R.id.tv_address, item.location)
                .setText(R.id.tv_status, item.status.value);
    }
}

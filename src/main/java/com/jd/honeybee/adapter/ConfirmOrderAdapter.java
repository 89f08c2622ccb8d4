/*
 * Binds each worker already given the order into a row with avatar, masked name, phone, the
 * receive record's status and receive time.
 */
package com.jd.honeybee.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.ComputeOrderBean;
import com.jd.honeybee.util.StringUtils;

/**
 * 已派单的工人
 */
public class ConfirmOrderAdapter extends BaseQuickAdapter<ComputeOrderBean, BaseViewHolder> {

    public ConfirmOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ComputeOrderBean item) {
        ComputeOrderBean.ReceiveOrderUserBean user = item.receiveOrderUser;
        Glide.with(mContext).load("https://www.honeybee.example" + user.photo).into((ImageView) helper.getView(R.id.head));
        // Unlike ComputeOrderAdapter, the phone number is shown as received, without StringUtils
        // masking.
        helper.setText(R.id.tv_name, StringUtils.toNameStar(user.realname))
                .setText(R.id.tv_phone, user.mobileNumber)
                .setText(R.id.tv_status, item.status.value)
                .setText(R.id.tv_date, "接单时间：" + item.receiveTime);
    }
}

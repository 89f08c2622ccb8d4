/*
 * Binds each applicant for an order into one row showing the avatar, masked name and phone, score
 * and apply time. Each row also has a checkbox whose state lives on the ComputeOrderBean itself,
 * so the data list records who is picked.
 */
package com.jd.honeybee.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.ComputeOrderBean;
import com.jd.honeybee.util.StringUtils;

/**
 * 申请接单的人；勾选要派单的人
 */
public class ComputeOrderAdapter extends BaseQuickAdapter<ComputeOrderBean, BaseViewHolder> {

    public ComputeOrderAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ComputeOrderBean item) {
        ComputeOrderBean.ReceiveOrderUserBean user = item.receiveOrderUser;
        // photo is a server path appended to the backend's base address.
        Glide.with(mContext).load("https://www.honeybee.example" + user.photo).into((ImageView) helper.getView(R.id.head));
        helper.setText(R.id.tv_name, StringUtils.toNameStar(user.realname))
                .setText(R.id.tv_phone, StringUtils.toPhoneStar(user.mobileNumber))
                .setText(R.id.tv_score, user.remarks + "分")
                .setText(R.id.tv_date, "申请时间：" + item.receiveTime);
        final CheckBox checkBox = helper.getView(R.id.cb_select);
        // Rows are recycled, so the box is reset from the item each time it is bound, not left
        // with a previous row's state.
        checkBox.setChecked(item.isSelect);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After a click the box already shows its new state, and that state is copied back
                // to the item.
                item.isSelect = checkBox.isChecked();
            }
        });
    }
}

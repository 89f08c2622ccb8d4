/*
 * Binds each construction picture into an image view, loading it from the backend base address
 * plus the item's picture path.
 */
package com.jd.honeybee.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;
import com.jd.honeybee.model.PicturesBean;

/**
 * 施工图片
 */
public class PictureAdapter extends BaseQuickAdapter<PicturesBean.RowsBean, BaseViewHolder> {
    private final Context context;

    public PictureAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PicturesBean.RowsBean item) {
        // Uses the context passed in the constructor rather than the base adapter's own.
        Glide.with(context).load("https://www.honeybee.example" + item.pictureUrl).into((ImageView) helper.getView(R.id.iv_picture));
    }
}

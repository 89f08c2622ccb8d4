/*
 * Shows a list of work-type names and highlights one of them, the one whose adapter position
 * equals index. Changing index through setIndex redraws every row, so exactly that row turns
 * yellow and the rest gray.
 */
package com.jd.honeybee.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.honeybee.R;

/**
 * 工种选择，选中的一项为黄色
 */
public class WorksAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context context;
    /**
     * Position of the highlighted row. A value matching no position leaves every row gray.
     */
    private int index;

    public WorksAdapter(Context context, int index, int layoutResId) {
        super(layoutResId);
        this.context = context;
        this.index = index;
    }

    public void setIndex(int index) {
        this.index = index;
        // Every row is rebound so that the previously highlighted row is redrawn gray as well.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        // getAdapterPosition counts any header rows the adapter has, so index must be given in the
        // same terms.
        boolean selected = helper.getAdapterPosition() == index;
        TextView work = helper.getView(R.id.tv_work);
        work.setText(item);
        work.setSelected(selected);
        work.setTextColor(ContextCompat.getColor(context, selected ? R.color.yellow : R.color.gray));
    }
}

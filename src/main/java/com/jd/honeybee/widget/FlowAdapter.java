/*
 * Gives AutoFlowLayout its item count from the wrapped list and one view per position from the
 * subclass's getView.
 */
package com.jd.honeybee.widget;

import android.view.View;

import java.util.List;

public abstract class FlowAdapter<T> {
    private final List<T> list;

    public FlowAdapter(List<T> list) {
        this.list = list;
    }

    public abstract View getView(int position);

    public int getCount() {
        return list.size();
    }
}

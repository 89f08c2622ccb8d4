/*
 * Turns an adapter's views into children and places them left to right, starting a new row when
 * the next child would pass the layout's width. onMeasure and onLayout apply the same wrapping
 * rule, so the measured height fits the rows that are laid out. Checking is kept in each child's
 * selected state, and after every tap the listener is told the new state.
 */
package com.jd.honeybee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its tags out in rows that wrap; a tap toggles a tag (or picks one, unless multi-checked).
 */
public class AutoFlowLayout<T> extends ViewGroup {
    private boolean multiChecked;
    private OnMultiClickListener listener;

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMultiChecked(boolean multiChecked) {
        this.multiChecked = multiChecked;
    }

    public void setOnMultiClickListener(OnMultiClickListener listener) {
        this.listener = listener;
    }

    public void setAdapter(FlowAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View view = adapter.getView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In single mode every other child is cleared first, so tapping the child that
                    // is already selected leaves none selected.
                    if (!multiChecked) for (int j = 0; j < getChildCount(); j++) if (j != position) getChildAt(j).setSelected(false);
                    v.setSelected(!v.isSelected());
                    // Reads the state after the toggle, so checked is the new value.
                    if (listener != null) listener.onMultiClick(position, v, v.isSelected());
                }
            });
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The x > 0 guard lets a child wider than the layout sit alone at the start of a row.
            // With width 300 and children of 120, 120 and 120, the third would end at 360, so it
            // starts a new row.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the bottom of the last row, or 0 with no children; padding and margins are
        // not counted.
        setMeasuredDimension(width, resolveSize(y + rowHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // This must stay the same rule as onMeasure, or children would land outside the height it
        // reported.
        int width = r - l, x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight;
                rowHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public interface OnMultiClickListener {
        void onMultiClick(int position, View view, Boolean checked);
    }
}

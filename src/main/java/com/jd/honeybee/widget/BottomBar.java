/*
 * Lays tabs out in equal-width slots and tracks the current tab position. A click on another tab
 * swaps the selected state and reports the change to the single listener, while a click on the
 * current tab is reported as a reselect.
 */
package com.jd.honeybee.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of BottomBarTabs; selecting one deselects the one before.
 */
public class BottomBar extends LinearLayout {
    /**
     * Starts at 0, so the first tab counts as current even though nothing here marks it selected.
     */
    private int currentPosition;
    private OnTabSelectedListener listener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // Positions follow add order: 0, 1, 2 and so on.
        tab.setTabPosition(getChildCount());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = tab.getTabPosition();
                // Without a listener, taps change neither the position nor the selection.
                if (listener == null) return;
                if (position == currentPosition) {
                    listener.onTabReselected(position);
                    return;
                }
                int pre = currentPosition;
                currentPosition = position;
                tab.setSelected(true);
                getChildAt(pre).setSelected(false);
                listener.onTabSelected(position, pre);
                // onTabSelected runs before onTabUnselected for the same click.
                listener.onTabUnselected(pre);
            }
        });
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}

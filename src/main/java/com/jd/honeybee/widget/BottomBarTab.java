/*
 * Bottom navigation tab: a FrameLayout holding a centred vertical column with an icon above a text
 * title. It remembers a normal and a pressed drawable id, and setSelected swaps between them while
 * turning the title yellow or gray. setTabPosition records the tab's index, and index 0 selects
 * itself so the first tab starts highlighted.
 */
package com.jd.honeybee.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.honeybee.R;

public class BottomBarTab extends FrameLayout {
    private ImageView mIcon;
    private TextView mTitle;
    /**
     * Stays -1 until setTabPosition is called.
     */
    private int mTabPosition = -1;
    private int iconPressed;
    private int iconNormal;
    private Context mContext;

    public BottomBarTab(Context context, AttributeSet attrs, int defStyleAttr, int iconNormal, CharSequence title, int iconPressed) {
        super(context, attrs, defStyleAttr);
        init(context, iconNormal, title, iconPressed);
    }

    /**
     * Mind the argument order: here both icons come before the title, while the other constructors
     * take the title between the two icons.
     */
    public BottomBarTab(Context context, @DrawableRes int iconNormal, @DrawableRes int iconPressed, CharSequence title) {
        this(context, null, iconNormal, title, iconPressed);
    }


    public BottomBarTab(Context context, AttributeSet attrs, int iconNormal, CharSequence title, int iconPressed) {
        this(context, attrs, 0, iconNormal, title, iconPressed);
    }

    /**
     * Every constructor ends here, so the icon and title views exist before setSelected or
     * setTabPosition can touch them.
     */
    private void init(Context context, int iconNormal, CharSequence title, int iconPressed) {
        mContext = context;
        this.iconPressed = iconPressed;
        this.iconNormal = iconNormal;

        //给tab设置ripple动画
        TypedArray array = context.obtainStyledAttributes(
                new int[]{R.attr.selectableItemBackgroundBorderless});
        Drawable selectedItemDrawable = array.getDrawable(0);
        setBackgroundDrawable(selectedItemDrawable);
        // The TypedArray is recycled only after the drawable has been taken out of it.
        array.recycle();

        LinearLayout lLContainer = new LinearLayout(context);
        lLContainer.setOrientation(LinearLayout.VERTICAL);
        lLContainer.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams paramsContainer = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        paramsContainer.gravity = Gravity.CENTER;
        lLContainer.setLayoutParams(paramsContainer);

        mIcon = new ImageView(context);
        // Starts in the unselected look; setSelected switches it later.
        mIcon.setImageResource(iconNormal);
        lLContainer.addView(mIcon);

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(13);
        mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        lLContainer.addView(mTitle);

        addView(lLContainer);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);//实质调用refreshDrawableState()
        //加载图标
        if (selected) {
            mIcon.setImageResource(iconPressed);
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
        } else {
            mIcon.setImageResource(iconNormal);
            mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        }
    }

    public void setTabPosition(int position) {
        mTabPosition = position;
        // Only position 0 selects itself here; other positions keep their current state, and
        // deselecting is left to setSelected(false).
        if (position == 0) {
            setSelected(true);
        }
    }

    public int getTabPosition() {
        return mTabPosition;
    }
}

/*
 * Rating display: a horizontal row of five star images, where the first currentNumber stars are
 * yellow and the rest gray. setStar stores the new count and rebuilds the whole row.
 */
package com.jd.honeybee.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ConvertUtils;
import com.jd.honeybee.R;

/**
 * 星星展示控件
 */
public class StarView extends LinearLayout {

    private int total=5;//星星总个数
    private int currentNumber=5;//被点亮的星星个数

    public StarView(Context context, @Nullable AttributeSet attrs,
                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, @Nullable AttributeSet attrs){
        setOrientation(LinearLayout.HORIZONTAL);
        addStar(context);
    }

    public void setStar(int star){
        currentNumber=star;
        addStar(getContext());
    }

    private void addStar(Context context){
        // Old stars are removed first, so repeated setStar calls replace the row instead of
        // appending to it.
        removeAllViews();
        for (int x=0;x<total;x++){
            ImageView view=new ImageView(context);
            // For example, setStar(3) gives three yellow stars and two gray ones; any value of 5
            // or more shows all yellow, and 0 or less shows all gray.
            if (x<currentNumber){
                view.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_yellow));
            }else{
                view.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_gray));
            }
            LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            // Puts a 2dp gap, converted to pixels, to the right of each star.
            layoutParams.setMargins(0,0,ConvertUtils.dp2px(2),0);
            view.setLayoutParams(layoutParams);
            addView(view);
        }
    }

}

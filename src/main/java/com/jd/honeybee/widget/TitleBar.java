/*
 * Toolbar with a back button, a title and a subtitle taken from titlebar_layout. The constructor
 * reads the TitleBar XML attributes and applies them to the inflated views. Missing attributes
 * fall back to a yellow background, the ic_back image, white text and a visible back button. By
 * default the back button finishes the hosting Activity, and the public setters change text,
 * colours, image, visibility and click handling at runtime.
 */
package com.jd.honeybee.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.honeybee.R;

public class TitleBar extends Toolbar {
    private TextView title;//标题
    private TextView subTitle;//子标题
    private ImageView back;//返回按钮

    /**
     * The colour and image fields hold resource ids, which are resolved through getResources()
     * when applied.
     */
    private int backgroundColor;//背景颜色
    private int backImage;//返回按钮图片
    private String titleText;//标题文字
    private int titleColor;//标题颜色
    private String subTitleText;//二级标题文字
    private int subTitleColor;//二级标题颜色
    private boolean backVisibility;

    public TitleBar(Context context,@Nullable AttributeSet attrs) {
        super(context,attrs);
        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.TitleBar);
        backgroundColor=typedArray.getResourceId(R.styleable.TitleBar_backgroundColor,R.color.yellow);
        backImage=typedArray.getResourceId(R.styleable.TitleBar_backImage,R.drawable.ic_back);
        titleText=typedArray.getString(R.styleable.TitleBar_titleText);
        titleColor=typedArray.getResourceId(R.styleable.TitleBar_titleColor,R.color.white);
        subTitleText=typedArray.getString(R.styleable.TitleBar_subTitleText);
        subTitleColor=typedArray.getResourceId(R.styleable.TitleBar_subTitleColor,R.color.white);
        backVisibility=typedArray.getBoolean(R.styleable.TitleBar_backVisibility,true);
        typedArray.recycle();

        // Inflates into this toolbar itself, so the findViewById calls below find the layout's
        // children.
        LayoutInflater.from(context).inflate(R.layout.titlebar_layout,this);
        back=findViewById(R.id.back);
        subTitle=findViewById(R.id.subTitle);
        title=findViewById(R.id.title);

        // The colour is applied only together with text; without titleText the layout's own text
        // and colour stay.
        if (!TextUtils.isEmpty(titleText)) {
            title.setText(titleText);
            title.setTextColor(getResources().getColor(titleColor));
        }
        if (!TextUtils.isEmpty(subTitleText)) {
            subTitle.setText(subTitleText);
            subTitle.setTextColor(getResources().getColor(subTitleColor));
        }

        back.setImageResource(backImage);
        back.setVisibility(backVisibility?VISIBLE:GONE);
        // The listener casts the context to Activity, so the bar must be inflated with an Activity
        // context or a click throws ClassCastException.
        back.setOnClickListener(new OnClickListener() {//设置默认返回事件
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
        this.setBackgroundColor(getResources().getColor(backgroundColor));
        // Removes Toolbar's default start and end content insets so the inflated layout reaches
        // both edges.
        this.setContentInsetsRelative(0,0);
    }

    public void setTitleText(String titleText){//set方法用来在代码中设置文字及样式
        title.setText(titleText);
    }

    public void setSubTitleText(String subTitleText){
        subTitle.setText(subTitleText);
    }

    /**
     * Takes a colour resource id, not a colour value.
     */
    public void setTitleColor(@ColorRes int titleColor){
        title.setTextColor(getResources().getColor(titleColor));
    }

    public void setSubTitleColor(@ColorRes int subTitleColor){
        subTitle.setTextColor(getResources().getColor(subTitleColor));
    }
    public void setBackImage(@DrawableRes int id){
        back.setImageResource(id);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE.
     */
    public void setBackVisibility(int visible){
        back.setVisibility(visible);
    }

    public void setBackOnClick(View.OnClickListener onClick){
        // A null listener is ignored and the current one is kept, so this cannot remove the
        // default finish behaviour.
        if (onClick != null){
            back.setOnClickListener(onClick);
        }
    }
    public void setSubTitleOnClick(View.OnClickListener onClick){
        if (onClick != null){
            subTitle.setOnClickListener(onClick);
        }
    }
    public void setSubTitleVisibility(int visibility){
        subTitle.setVisibility(visibility);
    }
}

/*
 * Gives every activity the same start-up order: inflate the layout from setLayoutId, bind the
 * views, then run initData.
 */
package com.jd.honeybee.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseActivity extends SupportActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife binds, or the bound views would not be found.
        // initData runs last so subclasses can use them.
        setContentView(setLayoutId());
        ButterKnife.bind(this);
        initData();
    }

    public abstract int setLayoutId();

    protected abstract void initData();
}

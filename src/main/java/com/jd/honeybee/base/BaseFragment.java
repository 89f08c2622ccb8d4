/*
 * Gives every fragment the same start-up order, inflating setLayoutId's layout, binding its views
 * and running initData. The binding is released when the view is destroyed.
 */
package com.jd.honeybee.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment {
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(setLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can drop the references to this view.
        unbinder = ButterKnife.bind(this, view);
        // initData runs before the view is returned and attached, so only the bound views, not the
        // fragment's place in the layout, can be used there.
        initData();
        return view;
    }

    protected abstract int setLayoutId();

    protected void initData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is set in onCreateView, so this relies on that having run for the same
        // view.
        unbinder.unbind();
    }
}

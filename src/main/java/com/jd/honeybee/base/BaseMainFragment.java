package com.jd.honeybee.base;

/**
 * A tab of the main screen.
 */
public abstract class BaseMainFragment extends BaseFragment {
}

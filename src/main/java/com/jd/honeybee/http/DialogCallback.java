/*
 * Shows a non-cancellable "loading" dialog from onStart to onFinish around a JsonCallback request,
 * tied to the activity given to the constructor.
 */
package com.jd.honeybee.http;

import android.app.Activity;
import android.app.ProgressDialog;

import com.lzy.okgo.request.base.Request;

/**
 * A JsonCallback that shows a progress dialog while the request runs.
 */
public abstract class DialogCallback<T> extends JsonCallback<T> {
    private final Activity activity;
    private final ProgressDialog dialog;

    public DialogCallback(Activity activity) {
        this.activity = activity;
        dialog = new ProgressDialog(activity);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("请求网络中...");
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        // A finishing activity gets no dialog, since its window may already be gone.
        if (!activity.isFinishing()) dialog.show();
    }

    @Override
    public void onFinish() {
        // The dialog is dismissed only while it is still showing and its activity is not
        // destroyed.
        if (dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
    }
}

// Replacement for the loonggg ShareBottomPopupDialog, which no registry serves: the given view in a full-screen popup,
// dismissed by a touch outside its panel.
package com.loonggg.bottomsheetpopupdialoglib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ShareBottomPopupDialog {
    private final PopupWindow popup;

    public ShareBottomPopupDialog(Context context, View contentView) {
        popup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(0x66000000));
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
    }

    public void showPopup(View anchor) {
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        if (popup.isShowing()) popup.dismiss();
    }
}

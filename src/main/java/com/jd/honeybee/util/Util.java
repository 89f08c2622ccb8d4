package com.jd.honeybee.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /** The bitmap as PNG bytes, for a share thumbnail. */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Once needRecycle is true, the caller must not use bmp again.
        if (needRecycle) bmp.recycle();
        return out.toByteArray();
    }
}

// Replacement for youth Banner's ImageLoaderInterface (com.youth.banner), which no registry serves.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}

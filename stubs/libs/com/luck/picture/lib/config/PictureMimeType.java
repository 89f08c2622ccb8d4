// Replacement for PictureSelector 2's PictureMimeType.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static final String JPEG = ".JPEG";

    public static int ofImage() {
        return 1;
    }
}

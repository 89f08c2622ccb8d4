// Replacement for PictureSelector 2's PictureConfig (com.luck.picture.lib), which is served only for AndroidX.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int CHOOSE_REQUEST = 188;
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;
}

// Replacement for PictureSelector 2 (com.luck.picture.lib), served only for AndroidX: the system picks the picture,
// and obtainMultipleResult turns the result into JPEG copies in the cache that the app can upload.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    private static Context appContext;
    static int quality = 90;
    static int maxSelectNum = 1;
    final Activity activity;
    boolean multiple;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, true);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) return result;
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) for (int i = 0; i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        else if (data.getData() != null) uris.add(data.getData());
        // The camera intent gets no output URI, so only the small thumbnail Bitmap in the "data"
        // extra comes back, not the full-size photo that the library's camera returns.
        Object thumbnail = data.getExtras() == null ? null : data.getExtras().get("data");
        if (uris.isEmpty() && thumbnail instanceof Bitmap) {
            result.add(new LocalMedia(null, compress((Bitmap) thumbnail)));
        }
        // Picks beyond maxSelectNum are dropped after the system picker returns, whereas the
        // library's own picker stops the user from choosing more than that count.
        for (Uri uri : uris.subList(0, Math.min(uris.size(), maxSelectNum))) {
            try (InputStream in = appContext.getContentResolver().openInputStream(uri)) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) result.add(new LocalMedia(uri.toString(), compress(bitmap)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private static String compress(Bitmap bitmap) {
        try {
            File file = File.createTempFile("picture", ".jpg", appContext.getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }
}

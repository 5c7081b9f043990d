package com.ixvalio.eg.utils;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Pickers for the chat's image and video buttons, and a file copy.
 */
public class PictureFileUtil {

    public static void openGalleryPic(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .forResult(requestCode);
    }

    /**
     * Used by the video button: picks one video.
     */
    public static void openGalleryVideo(Activity activity, int requestCode) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)
                .forResult(requestCode);
    }

    /**
     * Copies src to dst, making dst's folder; with deleteSrc the source is removed afterwards.
     */
    public static void copyFile(File src, File dst, boolean deleteSrc) throws IOException {
        dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int len; (len = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, len);
            }
        }
        if (deleteSrc) {
            src.delete();
        }
    }
}

/*
 * Corrects photo orientation. readPictureDegree turns a file's EXIF orientation tag into a
 * rotation angle, and rotateBitmap applies that angle with a matrix. When a copy is made, it
 * returns the new bitmap and recycles the input.
 */
package com.dorlarex.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 照片旋转角度的读取与校正
 */
public class BitmapScaler {

    /**
     * 读取照片的旋转角度（0、90、180、270）
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            AppUtils.logError("BitmapScaler", e.toString());
        }
        // Mirrored or flipped orientations, a missing tag and files that cannot be read all give
        // 0.
        return 0;
    }

    /**
     * 按角度旋转图片，角度为0时原样返回
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        if (angle == 0 || bitmap == null) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // createBitmap may return the input itself, and recycling it then would destroy the
        // result; otherwise the caller's bitmap is recycled and must not be used again.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}

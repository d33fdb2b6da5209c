/*
 * Helpers for the photo flows. They create a timestamped .jpg in an external cache folder, launch
 * the system crop screen with the bitmap returned inline, save that returned bitmap to a file,
 * resolve a gallery Uri to a filesystem path, and shrink large images into a copy in the app
 * cache. Each method reports failure in its own way: null, an empty string, the original path, or
 * a message string, so callers must check each one differently.
 */
package com.dorlarex.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.dorlarex.app.AppConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像、资料图片的缓存文件、裁剪、压缩与路径处理
 */
public class ImageUtils {

    /**
     * 裁剪页面的请求码
     */
    private static final int REQUEST_CROP = 106;

    /**
     * 压缩后图片的最大边长（px）
     */
    private static final int MAX_SIZE = 1280;

    /**
     * 在缓存目录下新建一个图片文件，外部存储不可用时返回null
     */
    public static File createCacheFile() {
        // Returns null when external storage is not mounted, so callers must handle a missing
        // file.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + AppConstants.CACHE_PATH);
        // The result of mkdirs is ignored. If the directory cannot be created, createNewFile
        // throws and the method returns null.
        dir.mkdirs();
        // The file name is the current time in milliseconds. Two calls within the same millisecond
        // get the same file, and createNewFile then leaves the existing file in place.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            AppUtils.logError("ImageUtils", e.toString());
            return null;
        }
        return file;
    }

    /**
     * 打开系统裁剪页面，裁剪为300x300的正方形，结果在 onActivityResult(106) 的 data 中返回
     */
    public static void startCropActivity(Uri uri, Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data, the crop screen puts the cropped Bitmap into the result extras under
        // the key data, which is where saveBitmapFromIntent reads it.
        intent.putExtra("return-data", true);
        ((Activity) context).startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 路径是否为图片文件（jpg、jpeg、png、bmp、gif）
     */
    public static boolean isImagePath(String path) {
        // The path is lowercased first, so B.JPG matches. At least one character must come before
        // the extension, so .png on its own fails.
        return path != null && path.toLowerCase().matches(".+\\.(jpg|jpeg|png|bmp|gif)$");
    }

    /**
     * 把图片按比例缩小到最大边长1280以内，以JPEG(80)写入应用缓存目录，返回新文件路径；
     * 照片的旋转信息一并写入新文件
     */
    public static String compressImageFile(Context context, File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode pass reads only the image dimensions; no pixel memory is allocated.
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles a power-of-two sample size until the longest side fits. For 4000x3000, 4000/2 =
        // 2000 is still too big and 4000/4 = 1000 fits, so sampleSize is 4 and the bitmap is
        // 1000x750. If the bounds could not be read, outWidth is -1 and the loop stops at 1.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (bitmap == null) {
            // Input that cannot be decoded falls back to the original path, so the caller still
            // gets a usable path.
            return file.getAbsolutePath();
        }
        // The target name is built from the source name, so compressing the same file twice
        // overwrites the earlier copy.
        File target = new File(context.getCacheDir(), "compress_" + file.getName());
        try {
            FileOutputStream out = new FileOutputStream(target);
            // Output is always JPEG at quality 80, whatever the source format. A PNG therefore
            // becomes JPEG data under a name that still ends in .png.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            bitmap.recycle();
            // Bitmap.compress writes no EXIF data, so the orientation tag is copied from the
            // source. Without it, photos that rely on the tag would display with the wrong
            // rotation.
            String orientation = new ExifInterface(file.getAbsolutePath()).getAttribute(ExifInterface.TAG_ORIENTATION);
            if (orientation != null) {
                ExifInterface exif = new ExifInterface(target.getAbsolutePath());
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
                exif.saveAttributes();
            }
        } catch (IOException e) {
            AppUtils.logError("ImageUtils", e.toString());
            return file.getAbsolutePath();
        }
        return target.getAbsolutePath();
    }

    /**
     * 相册返回的Uri转文件路径，取不到时返回空串
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Uri queryUri = uri;
        String selection = null;
        String[] selectionArgs = null;
        // Document Uris (KitKat and later) are mapped to a provider Uri that exposes the DATA
        // column. Other content Uris are queried as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 文档id形如 "image:123"
                queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                selection = MediaStore.Images.Media._ID + "=?";
                // Takes the part after the colon as the MediaStore row id.
                selectionArgs = new String[]{docId.split(":")[1]};
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    // A Downloads document id is expected to be a numeric row id. A non-numeric id
                    // makes the method return an empty string.
                    queryUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                } catch (NumberFormatException e) {
                    return "";
                }
            }
        }
        // Asks only for the DATA column and takes the first row's value as the path. A null or
        // empty cursor leaves the path as an empty string.
        Cursor cursor = context.getContentResolver().query(queryUri, new String[]{MediaStore.Images.Media.DATA}, selection, selectionArgs, null);
        String path = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * 把裁剪页面返回的图片保存到 file，成功返回文件路径，失败返回提示文字
     */
    public static String saveBitmapFromIntent(Intent data, File file) {
        // Null data or missing extras lead to the same failure message as a missing bitmap.
        Bundle extras = data == null ? null : data.getExtras();
        Bitmap bitmap = extras == null ? null : (Bitmap) extras.getParcelable("data");
        if (bitmap == null || file == null) {
            return "图片获取失败，请重试";
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Uses JPEG quality 100. The inner finally closes the stream even when writing
                // fails.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppUtils.logError("ImageUtils", e.toString());
            return "图片保存失败，请重试";
        }
        // Success returns the absolute path, so callers must tell it apart from the two message
        // strings by content.
        return file.getAbsolutePath();
    }
}

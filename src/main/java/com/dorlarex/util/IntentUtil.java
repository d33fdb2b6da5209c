/*
 * Builds the two Intents for getting an image: a camera capture that writes into a given file, and
 * a pick from the gallery.
 */
package com.dorlarex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 拍照、相册选图的Intent
 */
public class IntentUtil {

    /**
     * FileProvider authority, as declared in AndroidManifest.xml.
     */
    private static final String FILE_PROVIDER = "com.dorlarex.fileprovider";

    /**
     * 拍照，照片写入 file
     */
    public static Intent createCameraIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FILE_PROVIDER must match the provider's declared authority, and the file must lie
            // under one of its configured paths. Otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, FILE_PROVIDER, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // With EXTRA_OUTPUT set, the camera writes the full-size image to the Uri instead of
        // returning a thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * 从相册选择图片
     */
    public static Intent createPickImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }
}

// Stand-in for Megvii (Face++) com.megvii.livenesslib.util.ConUtil (not served by any registry): the
// device id used for the licence request, and a toast.
package com.megvii.livenesslib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.UUID;

public class ConUtil {

    /** 本机的随机 UUID，首次生成后存在 SharedPreferences 里 */
    public static String getUUIDString(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("megvii_liveness", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}

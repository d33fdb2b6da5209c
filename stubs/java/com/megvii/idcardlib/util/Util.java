// Stand-in for Megvii (Face++) com.megvii.idcardlib.util.Util (not served by any registry): the toast
// this app uses.
package com.megvii.idcardlib.util;

import android.content.Context;
import android.widget.Toast;

public class Util {

    public static void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
}

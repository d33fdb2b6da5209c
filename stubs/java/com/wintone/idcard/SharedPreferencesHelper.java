// Stand-in for Wintone com.wintone.idcard.SharedPreferencesHelper (not served by any registry): reads
// an int setting of the ID-card scanner from SharedPreferences.
package com.wintone.idcard;

import android.content.Context;

public class SharedPreferencesHelper {

    public static int getInt(Context context, String key, int defValue) {
        return context.getSharedPreferences("wintone_idcard", Context.MODE_PRIVATE).getInt(key, defValue);
    }
}

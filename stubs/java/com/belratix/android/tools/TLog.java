// Stand-in for com.belratix.android.tools.TLog, the news SDK's logger (not served by any registry):
// writes to android.util.Log.
package com.belratix.android.tools;

import android.util.Log;

public class TLog {

    public static void log(String msg) {
        Log.d("TLog", msg);
    }
}

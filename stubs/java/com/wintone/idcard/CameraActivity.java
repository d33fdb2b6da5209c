// Stand-in for Wintone com.wintone.idcard.CameraActivity (ID-card OCR camera screen; not served by any
// registry). There is no camera or OCR engine here: it finishes at once with the result code -11 (the
// caller's "识别异常") and an "exception" message asking for manual input.
package com.wintone.idcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CameraActivity extends Activity {
    /** 识别异常的结果码 */
    public static final int RESULT_RECOG_ERROR = -11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_RECOG_ERROR, new Intent().putExtra("exception", "本机不支持身份证识别，请手动输入"));
        finish();
    }
}

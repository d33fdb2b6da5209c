// Stand-in for Megvii (Face++) com.megvii.idcardlib.IDCardScanActivity (not served by any registry),
// the camera ID-card scan screen. There is no camera or recognition engine here (and no licence): it
// finishes at once with RESULT_CANCELED, which the caller treats as no scan.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

public class IDCardScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

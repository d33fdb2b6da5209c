// Stand-in for Megvii (Face++) com.megvii.livenesslib.LivenessActivity (not served by any registry),
// the camera liveness check. There is no camera or detection engine here (and no licence): it finishes
// at once with RESULT_CANCELED, which the caller treats as no result.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

public class LivenessActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

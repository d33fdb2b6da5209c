// Stand-in for Wintone com.wintone.bankcard.ScanCamera (bank-card OCR camera screen; not served by any
// registry). There is no camera or OCR engine here, and no licence can be verified (the devCode the
// caller passes is not checked against anything), so it refuses like the Megvii stand-ins: whatever
// devCode is given, it finishes at once with RESULT_CANCELED and no card number ("StringS"), which the
// caller treats as a failed scan. The user types the card number in the form's own field.
package com.wintone.bankcard;

import android.app.Activity;
import android.os.Bundle;

public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

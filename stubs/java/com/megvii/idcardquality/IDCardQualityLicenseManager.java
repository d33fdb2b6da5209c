// Stand-in for Megvii (Face++) com.megvii.idcardquality.IDCardQualityLicenseManager (not served by any
// registry): the ID-card SDK's licence. No licence can be obtained here, so it is never licensed.
package com.megvii.idcardquality;

import android.content.Context;

import com.megvii.licensemanager.ILicenseManager;

public class IDCardQualityLicenseManager implements ILicenseManager {

    public IDCardQualityLicenseManager(Context context) {
    }

    /** 大于 0 表示已授权；这里总是 0（未授权） */
    public long checkCachedLicense() {
        return 0;
    }
}

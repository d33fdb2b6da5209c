// Stand-in for Megvii (Face++) com.megvii.licensemanager.Manager (not served by any registry), which
// fetches SDK licences from Megvii's licence server. There is no licence server here: the network
// licence request always fails and the registered managers stay unlicensed.
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Manager {
    private final List<ILicenseManager> managers = new ArrayList<>();

    public Manager(Context context) {
    }

    public void registerLicenseManager(ILicenseManager manager) {
        managers.add(manager);
    }

    /** 联网授权：没有授权服务器，总是失败，不给任何已登记的管理器授权 */
    public void takeLicenseFromNetwork(String uuid) {
        Log.w("LicenseManager", "联网授权失败：没有授权服务器（" + managers.size() + " 个待授权）");
    }
}

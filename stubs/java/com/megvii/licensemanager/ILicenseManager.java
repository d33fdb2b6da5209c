// Stand-in for Megvii (Face++) com.megvii.licensemanager.ILicenseManager (not served by any registry):
// the type of the licence managers that Manager.registerLicenseManager takes.
package com.megvii.licensemanager;

public interface ILicenseManager {
}

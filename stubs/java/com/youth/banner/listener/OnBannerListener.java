// Stand-in for com.youth.banner.listener.OnBannerListener of the Banner 1.4 library (not served by any
// registry): a tap on a banner page, with the page's position in the image list.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}

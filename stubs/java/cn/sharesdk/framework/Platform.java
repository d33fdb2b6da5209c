// Stand-in for ShareSDK's cn.sharesdk.framework.Platform and Platform.ShareParams (MobTech social-share
// SDK, not served by any registry). Written from this app's calls only. share() sends nothing anywhere:
// it records the share in ShareSDK.SHARES and reports onComplete to the listener.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

/**
 * Keeps one platform name and its listener. share adds the params to ShareSDK.SHARES, then calls
 * onComplete with an empty map before it returns, or calls nothing when no listener is set. It
 * never calls onError or onCancel, unlike ShareSDK, which passes the share to the platform and
 * reports the outcome later.
 */
public class Platform {
    // 调用方把 setShareType(1)/(4) 和这两个常量混用，取值与之相同
    public static final int SHARE_TEXT = 1;
    public static final int SHARE_WEBPAGE = 4;
    /** onComplete 的 action：分享 */
    public static final int ACTION_SHARE = 9;

    private final String name;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** 记下分享内容，随即回调 onComplete（没有设置监听时不回调） */
    public void share(ShareParams params) {
        ShareSDK.SHARES.add(new ShareSDK.Record(name, params));
        Log.i("ShareSDK", "share to " + name);
        if (listener != null) {
            listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
        }
    }

    public static class ShareParams {
        private int shareType;
        private String title;
        private String text;
        private String url;
        private String imageUrl;
        private String imagePath;
        private String titleUrl;
        private String comment;
        private String site;
        private String siteUrl;
        private String address;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getTitleUrl() {
            return titleUrl;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

/*
 * Plain holder for what a share action uses: an enabled flag plus title, content, summary, image
 * url and link url strings. It has no logic; the strings stay null and the flag false until set,
 * and callers decide what an unset field means.
 */
package com.belratix.newssdk.c;

/**
 * 分享信息实体
 */
public class ShareInfo {
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    private boolean enabled;
    private String title;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    private String content;
    private String imageUrl;
    private String linkUrl;
    private String summary;
}

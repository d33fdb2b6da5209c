/*
 * Plain holder for one menu entry's name, id, url and icon strings. SdkConfigHandle stores lists
 * of these per spot tag in a shared static map, so a list put there is seen by every reader.
 */
package com.belratix.newssdk.c;

public class MenuInfo {
    private String menuName;
    private String menuId;
    private String menuUrl;
    private String menuIcon;

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getMenuIcon() {
        return menuIcon;
    }

    public void setMenuIcon(String menuIcon) {
        this.menuIcon = menuIcon;
    }
}

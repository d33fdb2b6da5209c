/*
 * Configures a BottomNavigationView so that every item always shows its label and items do not
 * shift sideways when selected.
 */
package com.dorlarex.util;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * 底部导航栏设置
 */
public class NavigationViewUtils {

    /**
     * 关闭切换动画：所有菜单项都显示文字，选中时不位移
     */
    public static void setup(BottomNavigationView navigationView) {
        navigationView.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        navigationView.setItemHorizontalTranslationEnabled(false);
    }
}

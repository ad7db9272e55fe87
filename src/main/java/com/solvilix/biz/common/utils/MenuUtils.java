/*
 * Pins a menu item to the toolbar and sets its icon alpha to 153 of 255 (60%) in night mode, or
 * full alpha otherwise. mutate keeps the change out of drawable state shared with others.
 */
package com.solvilix.biz.common.utils;

import android.view.Menu;
import android.view.MenuItem;

/**
 * 工具栏上的菜单项: 总显示在栏上, 夜间模式下图标调暗
 */
public class MenuUtils {

    public static void setupMenuItem(Menu menu, int id) {
        MenuItem item = menu.findItem(id);
        if (item == null) {
            return;
        }
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if (item.getIcon() != null) {
            item.getIcon().mutate().setAlpha(NightModeUtils.isNightMode() ? 153 : 255);
        }
    }
}

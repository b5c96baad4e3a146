/*
 * Reads the saved theme name from SPUtils' store, falling back to the default name, and maps it to
 * an AppTheme; only DARK counts as dark.
 */
package com.zaldetra.jiduscanning.utils;

import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.enums.Enums;

/**
 * The app theme stored under SP_THEME_KEY.
 */
public class ThemeUtils {

    public static Enums.AppTheme getCurrentAppTheme() {
        return Enums.AppTheme.nameOf(SPUtils.getSP().get(Constant.SP_THEME_KEY, Constant.DEFAULT_THEME_NAME));
    }

    public static boolean isDarkStyle(Enums.AppTheme theme) {
        return theme == Enums.AppTheme.DARK;
    }
}

/*
 * Groups the enums for file types, data operations, app theme, interface language and first
 * screen. Each lookup method scans values() and returns a fallback instead of throwing as valueOf
 * does. As a result, an unknown or null name read from preferences yields NO, WHITE, FOLLOW_SYSTEM
 * or HOME.
 */
package com.zaldetra.jiduscanning.enums;

import com.zaldetra.jiduscanning.R;

import java.util.Locale;

/**
 * 枚举类
 */
public class Enums {


    /**
     * 文件类型枚举
     */
    public enum FileType{

        PDF,JPG,JPEG,PNG,TXT,XLS,HTML,NO;

        /**
         * Only indexes 0 to 7 match; for example, ofOrdinal(2) returns JPEG and ofOrdinal(9)
         * returns NO. Reordering the constants changes what stored indexes mean.
         */
        public static FileType ofOrdinal(int index){
            for (FileType value : values()) {
                if(value.ordinal() ==index){
                    return value;
                }
            }
            return NO;
        }

        /**
         * The match is case-sensitive, so "pdf" gives NO.
         */
        public static FileType ofName(String name){
            for (FileType value : values()) {
                if(value.name().equals(name)){
                    return value;
                }
            }
            return NO;
        }

        /**
         * fileType must be non-null, because a switch on a null enum throws NullPointerException.
         */
        public static boolean isImage(FileType fileType){
            switch (fileType){
                case JPG:
                case JPEG:
                case PNG:
                    return true;
            }
            return false;
        }

    }


    public enum Operation{
        SAVE,DELETE,UPDATE,QUERY;
    }

    /**
     * 程序使用的主题，
     *     枚举内容StringId：主题的名称（以string.xml对应<String></String>的id为准，非‘’值哦）
     *     colorId：主题的颜色id（以color对应的<color></color>id为准）
     */
    public static enum AppTheme{

        /**
         * The first argument is the string resource shown as the theme's name, and the second is
         * the color resource applied.
         */
        DARK(R.string.theme_dark,R.color.theme_dark),
        WHITE(R.string.theme_white,R.color.theme_white),
        GRAY(R.string.theme_gray,R.color.theme_gray),
        YELLOW(R.string.theme_yellow,R.color.theme_yellow),
        CYAN(R.string.theme_cyan, R.color.theme_cyan),
        PURPLE(R.string.theme_purple,R.color.theme_purple),
        RED(R.string.theme_red, R.color.theme_red),
        BLUE(R.string.theme_blue,R.color.theme_blue),
        GREEN(R.string.theme_green, R.color.theme_green),
        ;

        private Integer stringId;
        private Integer colorId;



        AppTheme(Integer stringId, Integer colorId){
            this.stringId=stringId;
            this.colorId=colorId;
        }

        public Integer getStringId() {
            return stringId;
        }

        public Integer getColorId() {
            return colorId;
        }

        /**
         * The match is case-sensitive: nameOf("BLUE") returns BLUE, while nameOf("blue") falls
         * back to WHITE, the same theme as Constant.DEFAULT_THEME_NAME.
         */
        public static AppTheme nameOf(String name){
            AppTheme[] array = AppTheme.values();
            for (AppTheme appTheme : array) {
                if(appTheme.name().equals(name)){
                    return appTheme;
                }
            }
            return WHITE;
        }

        @Override
        public String toString() {
            return "AppTheme{" +
                    "stringId=" + stringId +
                    ", colorId=" + colorId +
                    '}';
        }
    }

    /**
     * 程序支持的语言
     */
    public enum UseLanguage{
        /**
         * FOLLOW_SYSTEM carries the same locale as CHINESE, so a caller that uses getLocale
         * without checking for FOLLOW_SYSTEM gets Chinese.
         */
        FOLLOW_SYSTEM(R.string.language_follow_system, Locale.CHINESE),
        CHINESE(R.string.language_chinese, Locale.CHINESE),
        ENGLISH(R.string.language_english,Locale.ENGLISH),
        /**
         * Locale has no predefined Thai constant, so this locale is built from its language and
         * country codes.
         */
        THAI(R.string.language_thai, new Locale("th","TH")),
        ;

        private Integer stringId;

        private Locale locale;


        public Integer getStringId() {
            return stringId;
        }

        public Locale getLocale() {
            return locale;
        }

        UseLanguage(Integer stringId, Locale locale){
            this.stringId=stringId;
            this.locale=locale;
        }

        /**
         * The fallback matches Constant.DEFAULT_USE_LANGUAGE_NAME, so a missing or unknown stored
         * name and the default give the same language.
         */
        public static UseLanguage nameOf(String name){
            UseLanguage[] array = UseLanguage.values();
            for (UseLanguage useLanguage : array) {
                if(useLanguage.name().equals(name)){
                    return useLanguage;
                }
            }
            return UseLanguage.FOLLOW_SYSTEM;
        }

    }

    public static enum FirstUI{
        HOME(R.string.first_ui_home),
        SHOOT(R.string.first_ui_shoot),
        PICTURE_SELECT(R.string.first_ui_picture_select),

        ;

        private Integer stringId;

        public Integer getStringId() {
            return stringId;
        }

        FirstUI(Integer stringId){
            this.stringId=stringId;
        }

        /**
         * The fallback HOME matches Constant.DEFAULT_FIRST_UI_NAME.
         */
        public static FirstUI nameOf(String name){
            FirstUI[] array = FirstUI.values();
            for (FirstUI firstUI : array) {
                if(firstUI.name().equals(name)){
                    return firstUI;
                }
            }
            return FirstUI.HOME;
        }
    }

}

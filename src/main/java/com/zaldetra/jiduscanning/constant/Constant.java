/*
 * Holds the SharedPreferences key names, the default theme, language and first-screen names, and
 * the server endpoint strings. Each endpoint is built at class initialization by appending a
 * relative path to BASE_URL, so changing BASE_URL moves every endpoint except DOMAIN and PDF_TEXT.
 * The defaults are enum name() strings, which is the form the nameOf lookups in Enums match
 * against when the stored value is read back.
 */
package com.zaldetra.jiduscanning.constant;

import com.zaldetra.jiduscanning.enums.Enums;

/**
 * 常量类
 */
public class Constant {
    /**
     * SharedPreferences文件库常量
     */
    public final static String SP_TOKEN_KEY = "SP_TOKEN_KEY";

    public final static String SP_PONE_INFO_PERMISSION = "SP_PONE_INFO_PERMISSION";

    public final static String SP_SEGMENT_TRANSLATION = "SP_SEGMENT_TRANSLATION";

    /**
     * The stored key is the string value "SP_ID", not the field name, so existing saved data
     * depends on that exact text.
     */
    public final static String SP_Id = "SP_ID";

    public final static String SP_PERMISSION = "SP_PERMISSION";

    public final static String SP_AUTO_CROP = "SP_AUTO_CROP";

    public final static String SP_BATCH_CROP = "SP_BATCH_CROP";

    public final static String SP_TRANSLATION = "SP_TRANSLATION";

    public final static String SP_DROP_LOAD = "SP_DROP_LOAD";

    public final static String SP_OCR_ENGINE = "SP_OCR_ENGINE";

    public final static String SP_OCR_TYPE = "SP_OCR_TYPE";

    public final static String SP_PATH = "SP_PATH";

    public final static String SP_CACHE = "SP_CACHE";

    public final static String SP_HEAD = "SP_HEAD";

    public final static String SP_PHONE_NUMBER = "SP_PHONE_NUMBER";

    public final static String SP_VIP_TIME = "SP_VIP_TIME";

    public final static String SP_THEME_KEY = "SP_THEME_KEY";

    public final static String SP_FIRST_UI_KEY = "SP_FIRST_UI_KEY";

    /**
     * CustomApp reads this flag with a default of false to decide whether to create the OCR
     * predictor at startup.
     */
    public final static String SP_OFFLINE_OCR = "SP_OFFLINE_OCR";

    public final static String SP_USE_LANGUAGE_KEY = "SP_USE_LANGUAGE_KEY";

    public final static String SP_DISCOUUT = "SP_DISCOUUT";

    /**
     * 默认主题名称
     */
    public final static String DEFAULT_THEME_NAME = Enums.AppTheme.WHITE.name();

    /**
     * 默认使用语言名称
     */
    public final static String DEFAULT_USE_LANGUAGE_NAME = Enums.UseLanguage.FOLLOW_SYSTEM.name();

    /**
     * 默认首次跳转页面名称
     */
    public final static String DEFAULT_FIRST_UI_NAME = Enums.FirstUI.HOME.name();

    /**
     * Ends with a slash, so every appended path starts without one; for example, SMS becomes
     * BASE_URL followed by "api/sms".
     */
    public final static String BASE_URL="https://api.docscan.example:881/zaldetra/";

    public final static String SMS=BASE_URL+"api/sms";

    /**
     * The server root without the path segment that BASE_URL adds, so it does not change if only
     * that segment changes.
     */
    public final static String DOMAIN="https://api.docscan.example:881/";

    public final static String SMS_BIND=BASE_URL+"api/register";

    public final static String SMS_BIND_TOKEN=BASE_URL+"api/tokenRegister";

    public final static String USER_INFO=BASE_URL+"api/getInfo";

    public final static String PAY_ALI=BASE_URL+"api/subscriptionVip";

    /**
     * Not derived from BASE_URL, so it keeps its own full address when the server base changes.
     */
    public final static String PDF_TEXT="https://route.showapi.com/10-1";

    public final static String LOGIN=BASE_URL+"api/login";

    public final static String FORMULA=BASE_URL+"api/formulaOcr";

    public final static String ACCURATE_OCR_ONLINE =BASE_URL+"api/PhoneAccurateGeneralOcr";

    public final static String ACTIVATION_KEY = BASE_URL+"api/activationKey";

    public final static String HANDWRITING_OCR=BASE_URL+"api/handwritingOcr";

    public final static String TRANSLATION=BASE_URL+"api/TranslationApi";

    public final static String BASE_OCR_ONLINE=BASE_URL+"api/BaseOcr";

    public final static String TRANSLATION_POST=BASE_URL+"api/TranslationPostApi";

    public final static String FROM_OCR=BASE_URL+"api/OcrTable";


}

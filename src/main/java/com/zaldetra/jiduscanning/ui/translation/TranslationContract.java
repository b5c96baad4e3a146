/*
 * Ties the translation screen, its presenter and its model together. The presenter's
 * translationData starts a translation, the model sends the text and language to the service
 * either with a callback or synchronously, and the result or a null for failure goes back to the
 * view's getTranslationData.
 */
package com.zaldetra.jiduscanning.ui.translation;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.CallbackSuccess;

/**
 * 合同
 */

public interface TranslationContract {

    interface V extends BaseContract.V {

        // 加载翻译数据
        void getTranslationData(String translation);
    }

    /**
     * translation reports through the callback, while segmentationTranslation blocks and returns
     * the parsed result or throws.
     */
    abstract class M extends BaseContract.M {

        /**
         * 文档翻译
         * @param text 文本
         * @param type 类型
         */
        abstract void translation(String text, String type, CallbackSuccess<?> callbackSuccess);


        /**
         * 分段翻译
         * @param text 文本
         * @param type 类型
         */
        abstract ResultData segmentationTranslation(String text, String type) throws Throwable;
    }

    /**
     * translationData must end in at least one getTranslationData call on the view.
     */
    abstract class P extends BaseContract.P<V, M> {

        abstract void translationData(String text,String type);
    }
}

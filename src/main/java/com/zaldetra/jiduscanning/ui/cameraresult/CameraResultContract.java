/*
 * Declares the presenter, view and model roles of the camera result screen as nested types built
 * on BaseContract's base classes. Presenter methods take an image path and start a recognition,
 * the view receives each outcome as a result-or-error pair of strings, and model methods take a
 * path plus a listener or callback.
 */
package com.zaldetra.jiduscanning.ui.cameraresult;

import android.content.Context;

import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.youdao.ocr.online.OCRParameters;

public interface CameraResultContract {

    /**
     * Presenter methods are package-private and abstract, so implementations and callers must sit
     * in this package.
     */
    abstract class P extends BaseContract.P<V, M> {

        abstract void getFrom(String path);

        abstract void saveHistory(String filePath, String text, String languageType, String translationLanguage, Context context);

        abstract void getHandwriting(String path);

        abstract void getFormula(String path);

        abstract void getOcrText(String type, String path);

        abstract void getGeneralOcrData(String type, String path);

        abstract void LongChartOcr(String path);

    }


    /**
     * Every result callback receives the recognized text and a null error, or a null text and the
     * error message.
     */
    interface V extends BaseContract.V {

        void getOcrData(String result, String error);

        void getFromBase64(String result, String error);

        void getHandwriting(String result, String error);

        void formula(String result, String error);

    }


    /**
     * Model calls return nothing and report through the given listener or callback, except
     * LongChartImage, which returns an OCRParameters object.
     */
    abstract class M extends BaseContract.M {

        abstract void identifyText(String type, String path, OnResultListener<GeneralResult> onResultListener);

        abstract void mixingOcrEngine(String type, String path, CallbackSuccess<?> callbackSuccess);

        abstract void ThaiOcr(String path, CallbackSuccess<?> callbackSuccess);

        abstract void fromBase64(String path, CallbackSuccess<?> callbackSuccess);

        abstract void handwritingOcr(String path, CallbackSuccess callbackSuccess);

        abstract void formula(String path, CallbackSuccess callbackSuccess);

        abstract void generalUserOCR(String type, String path, CallbackSuccess<?> callbackSuccess);

        abstract OCRParameters LongChartImage(String path);

    }


}

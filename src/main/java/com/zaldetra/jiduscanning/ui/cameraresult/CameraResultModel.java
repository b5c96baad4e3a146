/*
 * Implements the model half of the camera result contract by sending an image file for text
 * recognition. identifyText uses the OCR SDK singleton and picks its accurate or general basic
 * call from the language type and a stored SP_VIP_TIME value. The other request methods post a
 * request through the inherited http helper with the stored SP_TOKEN_KEY token and the image file,
 * handing the given callback to it. LongChartImage only builds a parameter object.
 */
package com.zaldetra.jiduscanning.ui.cameraresult;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.jiduscanning.utils.TimeUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.ability.request.RequestParams;
import com.youdao.ocr.online.OCRParameters;

import java.io.File;

public class CameraResultModel extends CameraResultContract.M {


    @Override
    void identifyText(String type, String path, OnResultListener<GeneralResult> onResultListener) {
        // When SP_VIP_TIME is absent nothing is sent and onResultListener is never called, so the
        // caller gets no result; a stored value that is not a decimal long makes Long.parseLong
        // throw NumberFormatException.
        String time = SPUtils.getSP().get("SP_VIP_TIME", null);
        if (time != null) {
            GeneralBasicParams params = new GeneralBasicParams();
            // Direction detection is on in every branch; only the recognition call differs.
            params.setDetectDirection(true);
            params.setImageFile(new File(path));
            // Example: with isDataBaseVip true and type ENG the accurate call is used; with any
            // other type, or with isDataBaseVip false, the general call is used.
            if (TimeUtils.isDataBaseVip(Long.parseLong(time))) {
                if (type.equals("CHN_ENG") || type.equals("ENG")) {
                    params.setLanguageType(type);
                    OCR.getInstance(CustomApp.getContext()).recognizeAccurateBasic(params, onResultListener);
                } else {
                    params.setLanguageType(type);
                    OCR.getInstance(CustomApp.getContext()).recognizeGeneralBasic(params, onResultListener);
                }
            } else {

                params.setLanguageType(type);
                OCR.getInstance(CustomApp.getContext()).recognizeGeneralBasic(params, onResultListener);
            }
        }
    }


    @Override
    public void mixingOcrEngine(String type, String path, CallbackSuccess<?> callbackSuccess) {
        // The token is null when nothing is stored and is still added to the request; type must be
        // non-null because equals is called on it.
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        // CHN_ENG and ENG go to the accurate endpoint, which gets no Type parameter; every other
        // type goes to the base endpoint with Type set.
        if (type.equals("CHN_ENG") || type.equals("ENG")) {
            RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/PhoneAccurateGeneralOcr");
            params.addParams("image_file", new File(path));
            params.addParams("token", token);
            http.post(params, callbackSuccess);
        } else {
            RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/BaseOcr");
            params.addParams("Type", type);
            params.addParams("token", token);
            params.addParams("image_file", new File(path));
            http.post(params, callbackSuccess);
        }
    }

    @Override
    void ThaiOcr(String path, CallbackSuccess<?> callbackSuccess) {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        // Same base endpoint and parameters as generalUserOCR, with Type fixed to tha.
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/BaseOcr");
        params.addParams("Type", "tha");
        params.addParams("token", token);
        params.addParams("image_file", new File(path));
        http.post(params, callbackSuccess);
    }

    @Override
    void fromBase64(String path, CallbackSuccess<?> callbackSuccess) {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        // The file at path is sent as is to the table endpoint; nothing here converts it to
        // Base64.
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/OcrTable");
        params.addParams("token", token);
        params.addParams("image_file", new File(path));
        http.post(params, callbackSuccess);
    }

    @Override
    void handwritingOcr(String path, CallbackSuccess callbackSuccess) {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/handwritingOcr");
        params.addParams("token", token);
        params.addParams("image_file", new File(path));
        http.post(params, callbackSuccess);
    }

    @Override
    void formula(String path, CallbackSuccess callbackSuccess) {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/formulaOcr");
        params.addParams("token", token);
        params.addParams("image_file", new File(path));
        http.post(params, callbackSuccess);
    }

    @Override
    void generalUserOCR(String type, String path, CallbackSuccess<?> callbackSuccess) {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/app/api/BaseOcr");
        params.addParams("Type", type);
        params.addParams("token", token);
        params.addParams("image_file", new File(path));
        http.post(params, callbackSuccess);
    }

    @Override
    OCRParameters LongChartImage(String path) {
        // Builds fixed parameters: the timeout passed is 1000 * 100 = 100000 and the language type
        // is zh-en.
        return new OCRParameters.Builder().source("youdaoocr").timeout(1000 * 100).lanType("zh-en").build();
    }

}

/*
 * Sends text to the translation endpoint with a stored token, the target language and the trimmed
 * text. The only difference between the two methods is delivery: one posts asynchronously through
 * the callback, the other waits for the response and returns it as ResultData.
 */
package com.zaldetra.jiduscanning.ui.translation;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.ability.request.RequestParams;

public class TranslationModel extends TranslationContract.M {

    @Override
    void translation(String text, String type, CallbackSuccess<?> callbackSuccess) {
        // If no token is stored, null is sent as the token.
        String token = SPUtils.getSP().get("SP_TOKEN_KEY",null);
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/service/api/TranslationPostApi");
        params.addParams("token",token);
        params.addParams("Language",type);
        // text must not be null, because it is trimmed before sending.
        params.addParams("data",text.trim());
        http.post(params, callbackSuccess);
    }

    @Override
    ResultData segmentationTranslation(String text, String type) throws Throwable {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY",null);
        RequestParams params = new RequestParams("https://api.ocr-service.example:881/service/api/TranslationPostApi");
        params.addParams("token",token);
        params.addParams("Language",type);
        params.addParams("data",text.trim());
        // Blocks until the response is parsed. The presenter calls this only inside
        // AppOperator.runOnThread.
        return http.postSync(params,ResultData.class);
    }
}

/*
 * Each method builds one POST with the inherited http client, adds a single parameter and hands
 * the caller's callback over unchanged. All parsing of the reply is left to the presenter.
 */
package com.zaldetra.jiduscanning.ui.home;

import com.google.gson.JsonObject;
import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.UserInfoEntity;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.ability.request.RequestParams;

import java.io.File;

public class MainModel extends MainContract.M {

    @Override
    void login(String deviceId, CallbackSuccess<ResultData<String>> callback) {
        RequestParams params = new RequestParams(Constant.LOGIN);
        params.addParams("deviceId", deviceId);
        // The callback goes straight to the client, so this layer neither retries nor checks
        // status.
        http.post(params, callback);
    }

    @Override
    void userInfo(String token, CallbackSuccess<ResultData<UserInfoEntity>> callback) {
        RequestParams params = new RequestParams(Constant.USER_INFO);
        params.addParams("token", token);
        http.post(params, callback);
    }

    @Override
    void pdfText(String path, CallbackSuccess<JsonObject> callback) {
        RequestParams params = new RequestParams(Constant.PDF_TEXT);
        // The File object is added, not its path string, so the request carries the file.
        params.addParams("file", new File(path));
        http.post(params, callback);
    }
}

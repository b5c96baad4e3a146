/*
 * Drives the main screen's account and PDF flows. doLogin sends the device's ANDROID_ID, stores
 * the returned token and then calls getUserInfo. getUserInfo reads that token back and saves the
 * phone, id and membership expiry in the same shared preferences. deleteAll clears the history
 * table and redraws the list, and getPdfText uploads a PDF and passes any extracted text to the
 * view. The stored preference keys are the state this presenter shares with the rest of the app.
 */
package com.zaldetra.jiduscanning.ui.home;

import android.provider.Settings;

import com.google.gson.JsonObject;
import com.zaldetra.jiduscanning.application.CustomApp;
import com.zaldetra.jiduscanning.dao.HistoryDao;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.UserInfoEntity;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;

public class MainPresenter extends MainContract.P {

    @Override
    protected MainContract.M createModel() {
        return new MainModel();
    }

    /**
     * Signs the device in; the token in info is stored under SP_TOKEN_KEY for every later request.
     */
    @Override
    void doLogin() {
        // The device's ANDROID_ID is the only login identity sent.
        String deviceId = Settings.Secure.getString(CustomApp.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        model.login(deviceId, new CallbackSuccess<ResultData<String>>() {
            @Override
            public void onSuccess(ResultData<String> data) {
                // Any other status is ignored: no token is stored and the view is not told.
                if (data.getStatus() == 1) {
                    SPUtils.getSP().put("SP_TOKEN_KEY", data.getInfo());
                    // Runs after put, so getUserInfo reads the token that was just saved.
                    getUserInfo();
                    if (view != null) {
                        view.loginSuccess();
                    }
                }
            }
        });
    }

    /**
     * Stores the member's phone, id and expiry as the settings screen reads them. Without a token
     * no request is made.
     */
    @Override
    void getUserInfo() {
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        // A null token means login has not yet succeeded.
        if (token == null) {
            return;
        }
        model.userInfo(token, new CallbackSuccess<ResultData<UserInfoEntity>>() {
            @Override
            public void onSuccess(ResultData<UserInfoEntity> data) {
                if (data.getStatus() == 1) {
                    String phone = data.getInfo().getPhone();
                    // An empty phone leaves any stored number untouched and asks the view to
                    // collect one through checkPhone.
                    if (phone != null && !phone.equals("")) {
                        SPUtils.getSP().put("SP_PHONE_NUMBER", phone);
                    } else if (view != null) {
                        view.checkPhone();
                    }
                    SPUtils.getSP().put("SP_ID", String.valueOf(data.getInfo().getId()));
                    // The expiry is stored as a string; SettingsFragment parses it back with
                    // Long.parseLong.
                    SPUtils.getSP().put("SP_VIP_TIME", String.valueOf(data.getInfo().getVipExpireDate()));
                }
            }
        });
    }

    @Override
    void deleteAll() {
        new HistoryDao().deleteAll();
        // Redraws after the delete, so the list reflects the empty table.
        view.reloadHistory();
    }

    /**
     * Sends the PDF to the text service; its body's text (null on failure) goes to getPdfData.
     */
    @Override
    void getPdfText(String path) {
        model.pdfText(path, new CallbackSuccess<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data) {
                JsonObject body = data.getAsJsonObject("showapi_res_body");
                // A missing body or text field gives null, the same result as a failed request.
                String text = body != null && body.has("text") ? body.get("text").getAsString() : null;
                view.getPdfData(text);
            }

            @Override
            public void onError(Throwable throwable, boolean network) {
                super.onError(throwable, network);
                // Network and parse failures reach the view as null text.
                view.getPdfData(null);
            }
        });
    }
}

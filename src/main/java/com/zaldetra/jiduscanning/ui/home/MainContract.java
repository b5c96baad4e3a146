/*
 * Declares the main screen's three MVP roles. The presenter calls the model, the model's callbacks
 * return to the presenter, and the presenter reports to the view.
 */
package com.zaldetra.jiduscanning.ui.home;

import com.google.gson.JsonObject;
import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.entity.UserInfoEntity;
import com.zaldetra.jiduscanning.enums.Enums;
import com.zaldetra.jiduscanning.ui.adapter.data.RecordData;
import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.CallbackSuccess;

/**
 * Contract of the main screen: sign-in, member info, history and PDF text.
 */
public interface MainContract {

    /**
     * Calls the presenter makes on the screen, mostly after network replies or history changes.
     */
    interface V extends BaseContract.V {
        void showToastPrompt(String msg);

        void checkPhone();

        void deleteAll();

        void getPdfData(String text);

        void permissionManage();

        void operationHistory(RecordData data, Enums.Operation operation);

        void reloadHistory();

        void loginSuccess();
    }

    abstract class P extends BaseContract.P<V, M> {
        abstract void doLogin();

        abstract void getUserInfo();

        abstract void deleteAll();

        abstract void getPdfText(String path);
    }

    abstract class M extends BaseContract.M {
        /**
         * Replies with a ResultData whose info is the session token.
         */
        abstract void login(String deviceId, CallbackSuccess<ResultData<String>> callback);

        abstract void userInfo(String token, CallbackSuccess<ResultData<UserInfoEntity>> callback);

        /**
         * Returns the raw JSON body rather than a ResultData, because the presenter digs the text
         * out field by field.
         */
        abstract void pdfText(String path, CallbackSuccess<JsonObject> callback);
    }
}

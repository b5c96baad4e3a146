/*
 * Posts the stored token to the member-info service and hands the callback over untouched. Parsing
 * is left to the caller.
 */
package com.zaldetra.jiduscanning.ui.home.Setting;

import com.zaldetra.library.ability.request.Callback;
import com.zaldetra.library.ability.request.RequestParams;

public class SettingsModel extends SettingsContact.M {

    @Override
    void UserInfo(String token, Callback<?> callback) {
        RequestParams params = new RequestParams("https://api.example:881/app/api/getInfo");
        params.addParams("token", token);
        http.post(params, callback);
    }
}

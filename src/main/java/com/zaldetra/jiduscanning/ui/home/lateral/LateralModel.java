/*
 * Sends the token as the "token" parameter in a POST to the user-info endpoint. The response goes
 * straight to the caller's callback through the base model's http client.
 */
package com.zaldetra.jiduscanning.ui.home.lateral;

import com.zaldetra.library.ability.request.Callback;
import com.zaldetra.library.ability.request.RequestParams;

public class LateralModel extends LateralContract.M{

    @Override
    void UserInfo(String token, Callback<?> callback) {
        RequestParams params = new RequestParams("https://api.example:881/app/api/getInfo");
        params.addParams("token", token);
        http.post(params, callback);
    }
}

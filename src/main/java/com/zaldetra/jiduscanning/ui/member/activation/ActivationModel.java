/*
 * Posts the membership key and login token to the activation endpoint. The reply goes to the
 * caller's callback.
 */
package com.zaldetra.jiduscanning.ui.member.activation;

import com.zaldetra.jiduscanning.constant.Constant;
import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.ability.request.RequestParams;

public class ActivationModel extends ActivationContract.M {

    @Override
    void activation(String token, String key, CallbackSuccess<?> callback) {
        RequestParams params = new RequestParams(Constant.ACTIVATION_KEY);
        params.addParams("token", token);
        params.addParams("key", key);
        // The post runs asynchronously; nothing is returned here.
        http.post(params, callback);
    }
}

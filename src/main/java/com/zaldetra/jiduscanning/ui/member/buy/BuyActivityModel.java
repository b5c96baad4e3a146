/*
 * Sends the purchase as a POST carrying the token, the plan type and the phone number. The server
 * reply goes to the caller's callback through the base model's http client.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import android.util.Log;

import com.zaldetra.library.ability.request.CallbackSuccess;
import com.zaldetra.library.ability.request.RequestParams;

public class BuyActivityModel extends BuyActivityContract.M {
    private static final String TAG = "BuyActivityModel";
    @Override
    void pay(String token, String Type, String phone, CallbackSuccess<?> success) {
        RequestParams params = new RequestParams("https://api.example:881/service/api/subscriptionVip");
        Log.d(TAG, "pay: " + Type);
        params.addParams("token", token);
        params.addParams("Type", Type);
        params.addParams("phone", phone);

        http.post(params, success);
    }
}

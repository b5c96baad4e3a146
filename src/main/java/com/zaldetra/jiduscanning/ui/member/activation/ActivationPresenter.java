/*
 * Creates the activation model and runs the request with the stored token. It passes the server's
 * message or the failure back to the view.
 */
package com.zaldetra.jiduscanning.ui.member.activation;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;

public class ActivationPresenter extends ActivationContract.P {

    @Override
    protected ActivationContract.M createModel() {
        return new ActivationModel();
    }

    /**
     * Sends the key with the stored token; the server's message (data) goes to the view.
     */
    @Override
    void activation(String key) {
        // The token comes from preferences under SP_TOKEN_KEY and is null when none has been
        // stored.
        String token = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        model.activation(token, key, new CallbackSuccess<ResultData<String>>() {
            @Override
            public void onSuccess(ResultData<String> data) {
                // The reply arrives later, so the view field is checked for null before each call.
                if (view != null) {
                    view.activationResult(data.getData());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean network) {
                // super.onError runs first, then the view is told so it can react to the failure.
                super.onError(throwable, network);
                if (view != null) {
                    view.activationError();
                }
            }
        });
    }
}

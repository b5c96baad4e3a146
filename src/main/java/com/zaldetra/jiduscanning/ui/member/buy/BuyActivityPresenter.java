/*
 * Turns a payment request from the screen into a model call that uses the stored login token. It
 * then routes the reply: status 1 passes the info text to the view as the order string, and any
 * other status reports an error.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import com.zaldetra.jiduscanning.entity.ResultData;
import com.zaldetra.jiduscanning.utils.SPUtils;
import com.zaldetra.library.ability.request.CallbackSuccess;

public class BuyActivityPresenter extends BuyActivityContract.P {
    /**
     * The stored token, read at each payment, so a login after the screen opened is seen.
     */
    String data;

    @Override
    protected BuyActivityContract.M createModel() {
        return new BuyActivityModel();
    }

    @Override
    void payAliType(String type, String phoneNumber) {
        data = SPUtils.getSP().get("SP_TOKEN_KEY", null);
        // Without a stored token nothing is sent and neither view callback fires, so the screen
        // gets no answer.
        if (data != null) {
            model.pay(data, type, phoneNumber, new CallbackSuccess<ResultData<String>>() {
                @Override
                public void onSuccess(ResultData<String> data) {
                    if (data.getStatus() == 1) {
                        view.initiatePayment(data.getInfo());
                    } else {
                        view.errorPayment();
                    }
                }
            });
        }
    }
}

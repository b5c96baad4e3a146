/*
 * Defines the view, model and presenter roles for a membership purchase. The presenter takes a
 * plan type and a phone number, the model posts them with a token, and the view receives either an
 * order string or an error.
 */
package com.zaldetra.jiduscanning.ui.member.buy;

import com.zaldetra.jiduscanning.ui.base.BaseContract;
import com.zaldetra.library.ability.request.CallbackSuccess;

public interface BuyActivityContract {

    interface V extends BaseContract.V {
        /**
         * 发起支付宝支付
         *
         * @param order 服务端签发的订单字符串
         */
        void initiatePayment(String order);

        void errorPayment();
    }


    abstract class M extends BaseContract.M {
        /**
         * 提交订单
         */
        abstract void pay(String token, String Type, String phone, CallbackSuccess<?> success);

    }

    abstract class P extends BaseContract.P<V, M> {
        abstract void payAliType(String type, String phoneNumber);
    }

}
